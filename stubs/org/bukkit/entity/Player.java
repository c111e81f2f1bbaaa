// Stand-in for the Bukkit API, not the real one.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

public interface Player extends Entity, CommandSender {
	
	boolean hasPermission(String name);
	
	PlayerInventory getInventory();
	
	boolean teleport(Location location);
	
	void setGameMode(GameMode mode);
	
	void updateInventory();
	
	void setVelocity(Vector velocity);
}
