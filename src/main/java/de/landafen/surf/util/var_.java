/*
 * Holds the plugin's shared state: config.yml with its chat messages, plus static maps keyed by
 * player name that record each arena player's arena, saved inventory, armor and location, and the
 * list of players in a game. load registers default messages and writes them into the file so that
 * missing keys are filled in. getMessage and getPrefix turn & codes into § colour codes for chat.
 */
package de.landafen.surf.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class var_ {

	public static File f = new File("plugins/Surf", "config.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
	/**
	 * The value is the arena name, and leave checks this map to tell whether a player is in an
	 * arena.
	 */
	public static Map<String, String> players = new HashMap<>();
	public static Map<String, ItemStack[]> invs = new HashMap<>();
	public static Map<String, ItemStack[]> armor = new HashMap<>();
	public static Map<String, Location> locs = new HashMap<>();
	public static List<Player> ingame = new ArrayList<>();

	
	public static String getString(String path)
	{
		return cfg.getString(path);
	}
	
	public static String getPrefix()
	{
		// Replaces every &, not only colour codes, unlike getMessage.
		return cfg.getString("prefix").replace("&", "§");
	}
	
	public static String getMessage(String key)
	{
		return ChatColor.translateAlternateColorCodes('&', cfg.getString(key));
	}
	
	public static void load()
	{
		// With copyDefaults on, save writes defaults for keys the file lacks and keeps values
		// already set.
		cfg.options().copyDefaults(true);
		cfg.addDefault("prefix", "&b[Surf] ");
		cfg.addDefault("no-perms", "&cNo Permissions!");
		cfg.addDefault("quit", "&e%player% &fhas left the Game!");
		cfg.addDefault("no-arena", "&fYou are not in an Arena!");
		cfg.addDefault("arena-create", "&fArena &e%arena% &fsuccesfull created!");
		cfg.addDefault("join", "&e%player% &f joined the Game!");
		cfg.addDefault("arena-spawn", "&fThe Arena-Spawn in Arena &e%arena% &fhas been set!");
		cfg.addDefault("arena-already-exists", "&fThis Arena does already exist!");
		cfg.addDefault("not-exists", "&fThis Arena does not exist!");
		cfg.addDefault("died", "&f%player% died");
		cfg.addDefault("already-playing", "&fYou are already playing!");
		cfg.addDefault("jump-height", 4.5);
		try
		{
			cfg.save(f);
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
	}
	
}
