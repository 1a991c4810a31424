// Stand-in for the Bukkit API's teleport event: its causes.
package org.bukkit.event.player;

public class PlayerTeleportEvent {

	public enum TeleportCause {
		PLUGIN, CHORUS_FRUIT
	}
}
