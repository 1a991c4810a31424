// Stand-in for the Bukkit API's command sender: the console, or a player; an op has every permission.
package org.bukkit.command;

import org.bukkit.entity.Player;

public class CommandSender {

	public final String name;
	public boolean op;

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public boolean hasPermission(String permission) {
		// Being op alone decides here, unlike Bukkit's per-permission defaults.
		return op;
	}

	public void sendMessage(String message) {
		System.out.println(this instanceof Player ? "[to " + name + "] " + message : message);
	}
}
