// Stand-in for the Bukkit API, not the real one.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	
	/** The commands that plugin.yml declares, filled by the server as it loads the plug-in. */
	public final Map<String, PluginCommand> commands = new HashMap<>();
	
	public void onEnable() {}
	
	public void onDisable() {}
	
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}
}
