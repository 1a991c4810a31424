// Stand-in for the Bukkit API's world: the members ValvoRix calls.
package org.bukkit;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;

public class World {

	private final String name;

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Player> getPlayers() {
		return Bukkit.players.stream().filter(p -> p.location.world == this).collect(Collectors.toList());
	}

	public Location getSpawnLocation() {
		return new Location(this);
	}
}
