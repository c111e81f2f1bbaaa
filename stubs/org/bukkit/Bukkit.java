// Stand-in for the Bukkit API, not the real one.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;

public final class Bukkit {
	
	private static final PluginManager pluginManager = new SimplePluginManager();
	/** The worlds by name, filled by the server. */
	public static final Map<String, World> worlds = new HashMap<>();
	
	public static PluginManager getPluginManager() {
		return pluginManager;
	}
	
	public static World getWorld(String name) {
		return worlds.get(name);
	}
}
