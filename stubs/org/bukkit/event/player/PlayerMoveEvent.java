// Stand-in for the Bukkit API, not the real one.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerMoveEvent extends PlayerEvent {
	
	private final Location to;
	
	public PlayerMoveEvent(Player player, Location to) {
		super(player);
		this.to = to;
	}
	
	public Location getTo() {
		return to;
	}
}
