/*
 * Cancels hunger, fall damage, item drops, block breaking and placing, and most commands for
 * players in var_.ingame, and leaves other players alone. Each handler tests membership first, so
 * protection starts when a player is added to var_.ingame and ends when they are removed.
 */
package de.landafen.events;

import de.landafen.surf.util.var_;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;

/**
 * Cancelled Stuff
 */
public class CancelledListener implements Listener {
	
	@EventHandler
	public void on(FoodLevelChangeEvent e) {
		if(var_.ingame.contains(e.getEntity())) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void on(EntityDamageEvent e) {
		if(e.getEntity() instanceof Player) {
			if(e.getCause() == DamageCause.FALL) {
				if(var_.ingame.contains(e.getEntity())) {
					e.setCancelled(true);
				}
			}
		}
	}
	
	@EventHandler
	public void on(EntityDamageByEntityEvent e) {
		if(e.getEntity() instanceof Player && var_.ingame.contains(e.getEntity())) {
			// This only clears a cancellation for ingame players at Y 80 or above. Below that
			// height the event keeps whatever state earlier handlers gave it.
			if(e.getEntity().getLocation().getY() >= 80.0D) {
				e.setCancelled(false);
			}
		}
	}
	
	
	@EventHandler
	public void on(PlayerDropItemEvent e) {
		if(var_.ingame.contains(e.getPlayer())) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void on(BlockBreakEvent e) {
		if(var_.ingame.contains(e.getPlayer())) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void on(BlockPlaceEvent e) {
		if(var_.ingame.contains(e.getPlayer())) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void on(PlayerCommandPreprocessEvent e) {
		if(var_.ingame.contains(e.getPlayer())) {
			// This is a prefix test, and "/s" already covers "/surf". So every command starting
			// with "/s" passes and all other commands are blocked for ingame players.
			if(e.getMessage().startsWith("/s") || e.getMessage().startsWith("/surf")) {
				e.setCancelled(false);
			} else {
				e.setCancelled(true);
			}
		}
	}

}
