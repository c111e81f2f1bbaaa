/*
 * Saves and loads locations in locations.yml under loc.<path>, with world name, x, y, z, yaw and
 * pitch as separate keys. setLocation takes a player's current position and addLocation takes a
 * given Location; both write the same keys and save the file at once. getLocation rebuilds a
 * Location from those keys.
 */
package de.landafen.surf.util;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Tools {
	
	public static File f = new File("plugins/Surf", "locations.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);

	
	public static void setLocation(Player player, String path)
	{
		Location loc = player.getLocation();
		cfg.set("loc." + path + ".world", loc.getWorld().getName());
		cfg.set("loc." + path + ".x", loc.getX());
		cfg.set("loc." + path + ".y", loc.getY());
		cfg.set("loc." + path + ".z", loc.getZ());
		cfg.set("loc." + path + ".yaw", loc.getYaw());
		cfg.set("loc." + path + ".pitch", loc.getPitch());
		
		try
		{
			cfg.save(f);
		}
		catch (IOException ex)
		{
			// A failed save reaches the caller as an unchecked exception.
			throw new RuntimeException(ex);
		}
	}
	
	public static void addLocation(Location loc, String path)
	{
		cfg.set("loc." + path + ".world", loc.getWorld().getName());
		cfg.set("loc." + path + ".x", loc.getX());
		cfg.set("loc." + path + ".y", loc.getY());
		cfg.set("loc." + path + ".z", loc.getZ());
		cfg.set("loc." + path + ".yaw", loc.getYaw());
		cfg.set("loc." + path + ".pitch", loc.getPitch());
		
		try
		{
			cfg.save(f);
		}
		catch (IOException ex)
		{
			throw new RuntimeException(ex);
		}
	}
	
	public static Location getLocation(String path)
	{
		World world = Bukkit.getWorld(cfg.getString("loc." + path + ".world"));
		// For a path never written, getDouble returns its default of 0, so the coordinates come
		// out as zero.
		double x = cfg.getDouble("loc." + path + ".x");
		double y = cfg.getDouble("loc." + path + ".y");
		double z = cfg.getDouble("loc." + path + ".z");
		double yaw = cfg.getDouble("loc." + path + ".yaw");
		double pitch = cfg.getDouble("loc." + path + ".pitch");
		// Yaw and pitch are read back as doubles and cast to float for the Location constructor.
		return new Location(world, x, y, z, (float)yaw, (float)pitch);
	}
}
