// Stand-in for the Bukkit API's location: a place in a world.
package org.bukkit;

/**
 * Holds only a world, with no coordinates, unlike Bukkit's Location.
 */
public class Location {

	public final World world;

	public Location(World world) {
		this.world = world;
	}
}
