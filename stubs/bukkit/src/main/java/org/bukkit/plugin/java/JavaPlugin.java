// Stand-in for the Bukkit API's plug-in base: the members ValvoRix calls.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;

public class JavaPlugin {

	private final File dataFolder = new File(getServer().getWorldContainer(), "plugins/" + Bukkit.description.get("name"));

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/** The command that plugin.yml declares under this name or alias, in any case; null otherwise. */
	public Command getCommand(String name) {
		return Bukkit.commands.get(name.toLowerCase());
	}
}
