// Stand-in for the Bukkit API's player: an online player standing in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;

public class Player extends CommandSender {

	public Location location;

	public Player(String name, Location location) {
		super(name, false);
		this.location = location;
	}

	public void teleport(Location to) {
		teleport(to, TeleportCause.PLUGIN);
	}

	public void teleport(Location to, TeleportCause cause) {
		// Only prints the move; Bukkit fires a teleport event.
		location = to;
		System.out.println(name + " teleported to " + to.world.getName() + " (" + cause + ")");
	}
}
