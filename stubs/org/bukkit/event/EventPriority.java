// Stand-in for the Bukkit API, not the real one.
package org.bukkit.event;

/** In the order the handlers are called. */
public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
