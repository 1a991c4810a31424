// Stand-in for the Bukkit API's world types.
package org.bukkit;

public enum WorldType {
	/**
	 * Bukkit's WorldType also has AMPLIFIED.
	 */
	NORMAL, FLAT, LARGE_BIOMES
}
