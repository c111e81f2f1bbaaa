/*
 * Handles deaths and respawns of ingame players. It clears their drops and the vanilla death
 * message, and broadcasts a custom death notice to every ingame player. On respawn it sends the
 * player to their arena's spawn with a fresh kit. The arena name comes from var_.players, keyed by
 * player name, so that entry must still exist when the respawn fires.
 */
package de.landafen.events;

import de.landafen.surf.Kits;
import de.landafen.surf.arena.Arena;
import de.landafen.surf.util.Tools;
import de.landafen.surf.util.var_;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

/**
 * The Death Handler
 *
 */
public class PlayerDeath implements Listener {
	
	@EventHandler
	public void on(PlayerDeathEvent e) {
		if(var_.ingame.contains(e.getEntity())) {
			e.setDeathMessage(null);
			e.getDrops().clear();
		}
	}
	
	/**
	 * MONITOR priority makes this run after the other handlers of the same event, so it sees the
	 * final drop list.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onEntityDeath(EntityDeathEvent e) throws Exception {
		Entity ent = e.getEntity();
		EntityDamageEvent ede = ent.getLastDamageCause();
 
		// getLastDamageCause can return null, which leaves dc null. Null matches none of the
		// listed causes, so no death message is sent.
		DamageCause dc = ede == null ? null : ede.getCause();
		if(ent instanceof Player) {
			Player p = (Player) ent;
			if(dc == DamageCause.BLOCK_EXPLOSION ||
					dc == DamageCause.CONTACT ||
					dc == DamageCause.CUSTOM ||
					dc == DamageCause.DROWNING ||
					dc == DamageCause.ENTITY_ATTACK ||
					dc == DamageCause.ENTITY_EXPLOSION ||
					dc == DamageCause.FALL ||
					dc == DamageCause.FALLING_BLOCK ||
					dc == DamageCause.FIRE ||
					dc == DamageCause.FIRE_TICK ||
					dc == DamageCause.LAVA ||
					dc == DamageCause.LIGHTNING ||
					dc == DamageCause.MAGIC ||
					dc == DamageCause.MELTING ||
					dc == DamageCause.POISON ||
					dc == DamageCause.PROJECTILE ||
					dc == DamageCause.STARVATION ||
					dc == DamageCause.SUFFOCATION ||
					dc == DamageCause.SUICIDE ||
					dc == DamageCause.VOID ||
					dc == DamageCause.WITHER) {
				if(var_.ingame.contains(p)) {
					e.getDrops().clear();
					for(Player all : var_.ingame) {
						all.sendMessage(var_.getPrefix() + var_.getMessage("died").replace("%player%", p.getName()));
					}
				}
			}
		}
	}
	
	@EventHandler
	public void on(PlayerRespawnEvent e) {
		Player p = e.getPlayer();
		if(var_.ingame.contains(p)) {
			// The config key is "spawn." plus the stored arena name; for example, arena "beach"
			// reads "spawn.beach".
			e.setRespawnLocation(Tools.getLocation("spawn."+var_.players.get(p.getName())));
			p.getInventory().clear();
			p.getInventory().setArmorContents(null);
			// The kit is found by building an Arena from the stored name and reading its kit.
			Kits.giveKit(p, new Arena(var_.players.get(p.getName())).getKit());
		}
	}

}
