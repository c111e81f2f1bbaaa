/*
 * Pushes ingame players upward whenever their move ends inside a liquid block.
 */
package de.landafen.events;

import de.landafen.surf.util.var_;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;

/**
 * 
 * Any move handler
 *
 */
public class PlayerMove implements Listener {

	@EventHandler
	public void on(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		if(var_.ingame.contains(p)) {
			if(e.getTo().getBlock().isLiquid()) {
				// Keeps a tenth of the facing direction for horizontal speed and replaces the
				// vertical part with jump-height. Facing east with a jump-height of 1.0 gives
				// about (0.1, 1.0, 0).
				Vector v = p.getLocation().getDirection().multiply(0.1D).setY(var_.cfg.getDouble("jump-height"));
				p.setVelocity(v);
			}
		}
	}
	
}
