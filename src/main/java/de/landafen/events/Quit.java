/*
 * Puts a departing ingame player back into their pre-join state and removes all of their var_
 * bookkeeping.
 */
package de.landafen.events;

import de.landafen.surf.util.var_;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Handles the logout
 *
 */
public class Quit implements Listener {
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		if(var_.ingame.contains(p)) {
			p.getInventory().clear();
			// The teleport and inventory restore read the entries saved on join, so they must run
			// before the removals below.
			p.teleport(var_.locs.get(p.getName()));
			p.getInventory().setContents(var_.invs.get(p.getName()));
			p.getInventory().setArmorContents(var_.armor.get(p.getName()));
			p.setGameMode(GameMode.SURVIVAL);
			var_.locs.remove(p.getName());
			var_.invs.remove(p.getName());
			var_.armor.remove(p.getName());
			var_.players.remove(p.getName());
			// Removal from var_.ingame comes last, after every map entry for the player is gone.
			var_.ingame.remove(p);
		}
	}
	
}
