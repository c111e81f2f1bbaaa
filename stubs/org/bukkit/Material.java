// Stand-in for the Bukkit API, not the real one.
package org.bukkit;

public enum Material {
	AIR, STONE, WATER, SIGN_POST, WALL_SIGN, IRON_AXE, IRON_HELMET,
	LEATHER_BOOTS, LEATHER_CHESTPLATE, LEATHER_HELMET, LEATHER_LEGGINGS
}
