/*
 * Turns "[Surf]" signs into join signs and handles right-clicks on them. Creating a sign rewrites
 * its first line to var_.getPrefix(). The interact handler only reacts to signs whose first line
 * equals that prefix, so both must use the same value. Joining saves the player's inventory, armor
 * and location in var_ maps keyed by name, and Quit reads them back.
 */
package de.landafen.events;

import de.landafen.surf.Kits;
import de.landafen.surf.arena.Arena;
import de.landafen.surf.util.Tools;
import de.landafen.surf.util.var_;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Handles the Signs and the joining stuff
 *
 */
public class Signs implements Listener {
	
	@EventHandler
	public void on(SignChangeEvent e) {
		Player p = e.getPlayer();
		// The match is case-insensitive, so "[surf]" also works.
		if(e.getLine(0).equalsIgnoreCase("[Surf]")) {
			if(p.hasPermission("surf.createsign")) {
				String arena = e.getLine(1);
				Arena a = new Arena(arena);
				if(a.exists()) {
					e.setLine(0, var_.getPrefix());
					e.setLine(1, a.getName());
					e.setLine(2, "Right Click");
					e.setLine(3, "to Join");
				} else {
					// A sign naming an unknown arena is broken and drops as an item.
					e.getBlock().breakNaturally();
					p.sendMessage(var_.getPrefix()+var_.getMessage("not-exists"));
				}
			} else {
				p.sendMessage(var_.getPrefix()+var_.getMessage("no-perms"));
			}
		}
	}
	
	@EventHandler
	public void on(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		// The block is checked to be a sign post or wall sign before its state is cast to Sign.
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK && (e.getClickedBlock().getType() == Material.SIGN_POST || e.getClickedBlock().getType() == Material.WALL_SIGN)) {
			Sign s = (Sign) e.getClickedBlock().getState();
			if(s.getLine(0).equalsIgnoreCase(var_.getPrefix())) {
				if(p.hasPermission("surf.join")) {
					String arena = s.getLine(1);
					Arena a = new Arena(arena);
					if(a.exists()) {
						if(!var_.ingame.contains(p)) { //Player not ingame
							var_.ingame.add(p);
							var_.players.put(p.getName(), a.getName());
							// Inventory, location and armor are stored before anything is cleared.
							// Reversing this order would save an empty inventory.
							var_.invs.put(p.getName(), p.getInventory().getContents());
							var_.locs.put(p.getName(), p.getLocation());
							var_.armor.put(p.getName(), p.getInventory().getArmorContents());
							p.getInventory().setArmorContents(null);
							p.getInventory().clear();
							p.teleport(Tools.getLocation("spawn."+a.getName()));
							Kits.giveKit(p, a.getKit());
							// The joining player was added to var_.ingame above, so they also
							// receive this join message.
							for(Player all : var_.ingame) {
								all.sendMessage(var_.getPrefix()+var_.getMessage("join").replace("%player%", p.getName()));
							}
							p.updateInventory();
							p.setGameMode(GameMode.ADVENTURE);
						} else {
							p.sendMessage(var_.getPrefix()+var_.getMessage("already-playing"));
						}
					} else {
						p.sendMessage(var_.getPrefix()+var_.getMessage("not-exists"));
					}
				} else {
					p.sendMessage(var_.getPrefix()+var_.getMessage("no-perms"));
				}
			}
		}
	}
}
