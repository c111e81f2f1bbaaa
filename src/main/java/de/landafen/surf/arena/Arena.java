/*
 * Keeps one arena's data in arenas.yml under arena.<name>: an arena exists once its map-name key
 * is set, and create writes that key with the kit default, then saves.
 */
package de.landafen.surf.arena;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Arena
{
	
	/**
	 * Each instance reloads the file when constructed, so a new Arena sees the last save.
	 */
	public File f = new File("plugins/Surf", "arenas.yml");
	public FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
	
	private String name;
	
	public Arena(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return name;
	}
	
	public boolean exists()
	{
		return cfg.contains("arena." + name + ".map-name");
	}
	
	public void create()
	{
		if(!exists())
		{
			cfg.set("arena." + name + ".kit", "default");
			cfg.set("arena." + name + ".map-name", name);
			try
			{
				cfg.save(f);
			}
			catch (IOException ex)
			{
				throw new RuntimeException(ex);
			}
		}
	}
	
	public String getKit()
	{
		return cfg.getString("arena." + name + ".kit");
	}
	
}
