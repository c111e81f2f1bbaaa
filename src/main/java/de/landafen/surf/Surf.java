/*
 * Plugin entry point. It binds the surf command and registers the five event listeners, then loads
 * shared state and the kit file.
 */
package de.landafen.surf;

import de.landafen.events.CancelledListener;
import de.landafen.events.PlayerDeath;
import de.landafen.events.PlayerMove;
import de.landafen.events.Quit;
import de.landafen.events.Signs;
import de.landafen.surf.command.CMD_surf;
import de.landafen.surf.util.var_;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The Main Class
 *
 */
public class Surf extends JavaPlugin {
	
	@Override
	public void onEnable() {
		getCommand("surf").setExecutor(new CMD_surf());
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new CancelledListener(), this);
		pm.registerEvents(new Quit(), this);
		pm.registerEvents(new PlayerMove(), this);
		pm.registerEvents(new Signs(), this);
		pm.registerEvents(new PlayerDeath(), this);
		// Both loads run after listener registration, still inside onEnable. Kits.setup runs after
		// var_.load.
		var_.load();
		Kits.setup();
	}
	
	@Override
	public void onDisable() {}
}
