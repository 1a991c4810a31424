// Stand-in for the Bukkit API's server: the members ValvoRix calls.
package org.bukkit;

import java.io.File;

public class Server {

	public File getWorldContainer() {
		return Bukkit.container;
	}

	/** The main world `world` is never unloaded. */
	public boolean unloadWorld(World world, boolean save) {
		// Save is ignored, and worlds with players still unload; Bukkit refuses those.
		return !world.getName().equals("world") && Bukkit.worlds.remove(world);
	}
}
