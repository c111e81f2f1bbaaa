/*
 * Handles /surf for players: no arguments prints usage, one argument handles leave, and two handle
 * createarena, setspawn and join. Join stores the player's inventory, armor and location in the
 * shared maps in var_, teleports them to the spawn saved through Tools and gives the arena's kit;
 * leave restores from those maps and removes the entries. The maps are keyed by player name while
 * ingame holds Player objects, so join and leave both touch all of them. Unknown subcommands send
 * nothing and return true.
 */
package de.landafen.surf.command;

import de.landafen.surf.Kits;
import de.landafen.surf.arena.Arena;
import de.landafen.surf.util.Tools;
import de.landafen.surf.util.var_;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD_surf implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) 
	{
		
		if(!(sender instanceof Player))
		{
			sender.sendMessage("You are not a Player!");
			// Returning false makes Bukkit show the command's usage text; every other path returns
			// true.
			return false;
		}
		Player player = (Player) sender;
		
		if(args.length == 0)
		{
			player.sendMessage(var_.getPrefix() + "§bSurf:");
			player.sendMessage(var_.getPrefix() + "§b/surf createarena <name> | §fCreate a new Arena");
			player.sendMessage(var_.getPrefix() + "§b/surf setspawn <arena> | §fSet the Spawn of the Arena!");
			player.sendMessage(var_.getPrefix() + "§b/surf join <arena> | §fJoin an Arena");
			player.sendMessage(var_.getPrefix() + "§b/surf leave | §fQuit an Arena");
		}
		else if(args.length == 1)
		{
			if(args[0].equalsIgnoreCase("leave"))
			{
				// Leave checks membership in players while join checks ingame; join fills both
				// together.
				if(var_.players.containsKey(player.getName()))
				{
					var_.players.remove(player.getName());
					// The leaving player is still in ingame at this point, so they also receive
					// the quit message.
					for(Player all : var_.ingame)
					{
						all.sendMessage(var_.getPrefix() + var_.getMessage("quit").replace("%player%", player.getName()));
					}					
					player.getInventory().clear();
					// Teleports back to the location stored on join and puts back the saved
					// inventory and armor before the map entries are removed.
					player.teleport(var_.locs.get(player.getName()));
					player.getInventory().setContents(var_.invs.get(player.getName()));
					player.getInventory().setArmorContents(var_.armor.get(player.getName()));
					var_.locs.remove(player.getName());
					var_.invs.remove(player.getName());
					var_.ingame.remove(player);
					var_.armor.remove(player.getName());
					player.setGameMode(GameMode.SURVIVAL);
					return true;
				}
				else
				{
					player.sendMessage(var_.getPrefix() + var_.getMessage("no-arena"));
				}
			}
		}
		else if(args.length == 2)
		{
			if(args[0].equalsIgnoreCase("createarena"))
			{
				if(player.hasPermission("surf.create"))
				{
					String arenaName = args[1];
					Arena arena = new Arena(arenaName);
					// exists checks the map-name key, so a name already in arenas.yml is refused.
					if(!arena.exists())
					{
						arena.create();
						player.sendMessage(var_.getPrefix() + var_.getMessage("arena-create").replace("%arena%", arenaName));
					}
					else
					{
						player.sendMessage(var_.getPrefix() + var_.getMessage("arena-already-exists"));
					}
				}
				else
				{
					player.sendMessage(var_.getPrefix() +var_.getMessage("no-perms"));
				}
			}
			else if(args[0].equalsIgnoreCase("setspawn"))
			{
				
				if(player.hasPermission("surf.setspawn"))
				{
					Arena arena = new Arena(args[1]);
					if(arena.exists())
					{
						// Stored in locations.yml under loc.spawn.<arena>, the same path join
						// reads with Tools.getLocation.
						Tools.setLocation(player, "spawn." + arena.getName());
						player.sendMessage(var_.getPrefix() + var_.getMessage("arena-spawn").replace("%arena%", arena.getName()));
					}
					else
					{
						player.sendMessage(var_.getPrefix() + var_.getMessage("not-exists"));
					}
				}
				else
				{
					player.sendMessage(var_.getPrefix() +var_.getMessage("no-perms"));
				}
			}
			else if(args[0].equalsIgnoreCase("join"))
			{
				if(player.hasPermission("surf.join"))
				{
					String arenaName = args[1];
					Arena arena = new Arena(arenaName);
					if(arena.exists())
					{
						if(!var_.ingame.contains(player))
						{
							var_.ingame.add(player);
							var_.players.put(player.getName(), arena.getName());
							// These snapshots are taken before the inventory is cleared, and they
							// are what leave puts back.
							var_.invs.put(player.getName(), player.getInventory().getContents());
							var_.locs.put(player.getName(), player.getLocation());
							var_.armor.put(player.getName(), player.getInventory().getArmorContents());
							player.getInventory().setArmorContents(null);
							player.getInventory().clear();
							player.teleport(Tools.getLocation("spawn." + arena.getName()));
							// The joining player was added above, so they see their own join
							// message too.
							for(Player all : var_.ingame)
							{
								all.sendMessage(var_.getPrefix() + var_.getMessage("join").replace("%player%", player.getName()));
							}
							// The kit comes after clearing, so the player holds only the arena
							// kit.
							Kits.giveKit(player, arena.getKit());
							player.setGameMode(GameMode.ADVENTURE);
							player.updateInventory();
							return true;
						}
						else
						{
							player.sendMessage(var_.getPrefix() + var_.getMessage("already-playing"));
						}
					}
					else
					{
						player.sendMessage(var_.getPrefix() + var_.getMessage("not-exists"));
					}
				}
				else
				{
					player.sendMessage(var_.getPrefix() +var_.getMessage("no-perms"));
				}
			}
		}
		return true;
	}

}
