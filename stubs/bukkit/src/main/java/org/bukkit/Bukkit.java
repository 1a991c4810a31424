// Stand-in for the Bukkit API and a Minecraft server: the members ValvoRix calls, and the console start.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {

	static File container;
	static final Server server = new Server();
	static final List<World> worlds = new ArrayList<>();
	public static final List<Player> players = new ArrayList<>();
	public static final Map<String, Command> commands = new HashMap<>();
	public static Map<String, Object> description;

	public static Server getServer() {
		return server;
	}

	/**
	 * Bukkit's getWorlds returns a copy, but this stub hands out its live list, so later world
	 * changes show through it.
	 */
	public static List<World> getWorlds() {
		return worlds;
	}

	public static List<Player> getOnlinePlayers() {
		return players;
	}

	public static World getWorld(String name) {
		return worlds.stream().filter(w -> w.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	public static Player getPlayer(String name) {
		return players.stream().filter(p -> p.name.equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	public static World createWorld(WorldCreator creator) {
		World world = getWorld(creator.name);
		if(world == null) {
			File level = new File(container, creator.name + "/level.dat");
			try {
				if(!level.exists()) {
					level.getParentFile().mkdirs();
					// A real server writes binary world data here, but this stub writes only the
					// type's enum name as the file's text.
					Files.writeString(level.toPath(), creator.type.name());
				}
			}catch(IOException e) {
				throw new RuntimeException(e);
			}
			world = new World(creator.name);
			worlds.add(world);
		}
		return world;
	}

	// the server's part: loads the main world, then the plug-in that plugin.yml names
	@SuppressWarnings("unchecked")
	public static JavaPlugin start(File worldContainer) throws Exception {
		container = worldContainer;
		worlds.clear();
		players.clear();
		commands.clear();
		createWorld(new WorldCreator("world"));
		description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		Map<String, Map<String, List<String>>> declared = (Map) description.get("commands");
		for(String name : declared.keySet()) {
			Command command = new Command();
			commands.put(name.toLowerCase(), command);
			for(String alias : declared.get(name).getOrDefault("aliases", List.of())) {
				commands.put(alias.toLowerCase(), command);
			}
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.onEnable();
		return plugin;
	}

	// a line typed as README says
	public static void dispatch(String line) {
		CommandSender sender = new CommandSender("CONSOLE", true);
		int colon = line.indexOf(": ");
		if(colon > 0) {
			sender = online(line.substring(0, colon));
			line = line.substring(colon + 2);
		}
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if(words[0].equals("op") && words.length == 2) {
			online(words[1]).op = true;
		}else if(command == null) {
			System.out.println("Unknown command: " + words[0]);
		}else {
			command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private static Player online(String name) {
		Player player = getPlayer(name);
		if(player == null) {
			player = new Player(name, getWorld("world").getSpawnLocation());
			players.add(player);
		}
		return player;
	}

	public static void main(String[] args) throws Exception {
		JavaPlugin plugin = start(new File(args[0]));
		System.out.println("Server started in " + container + ". Type commands, or stop.");
		Scanner in = new Scanner(System.in);
		for(String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop");) {
			if(!line.isEmpty()) {
				dispatch(line);
			}
		}
		plugin.onDisable();
	}
}
