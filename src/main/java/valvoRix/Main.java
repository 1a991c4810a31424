/*
 * On enable, registers the ValvoRix command executor, scans the server's world container for
 * folders holding a level.dat and records any not yet listed under "Worlds to Load" in Worlds.yml,
 * then loads every world in that list. The config and its file are fields shared with the command
 * handler through addWorldToConfig and removeWorldFromConfig, each of which writes the file at
 * once.
 */
package valvoRix;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.WorldCreator;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	@Override
	public void onEnable() {
		this.getCommand("ValvoRix").setExecutor(new ValvoRix(this));
		// Each subdirectory that contains a level.dat file is treated as a world folder.
		File[] files = getServer().getWorldContainer().listFiles();
		//Adds all existing worlds to file
		for(File file : files) {
			if(file.isDirectory()) {
				File[] dir = file.listFiles();
				for(File data : dir) {
					if(data.getName().equals("level.dat")){
						// configContains ignores case, so "World" and "world" are not both
						// recorded.
						if(!configContains(file.getName())) {
							addWorldToConfig(file.getName());
						}
					}
				}
			}
		}
		
		//Loads worlds in config
		config.addDefault("Worlds to Load", new String[] {});
		// copyDefaults makes the empty list appear in the file only when the key is absent, so
		// existing entries survive.
		config.options().copyDefaults(true);
		saveConfig();
		
		List<String> worlds = config.getStringList("Worlds to Load");
		for(String world : worlds) {
			WorldCreator w = new WorldCreator(world);
			// createWorld loads the folder of that name if it exists, otherwise generates a new
			// world.
			Bukkit.createWorld(w);
		}
	}
	
	@Override
	public void onDisable() {
		
	}
	
	/**
	 * These initializers run when the plugin object is built, so Worlds.yml in the data folder is
	 * read once, before onEnable.
	 */
	public File file = new File(getDataFolder(), "Worlds.yml");
	public FileConfiguration config = YamlConfiguration.loadConfiguration(file);
	
	
	/**
	 * Replaces JavaPlugin's own saveConfig, so calls write Worlds.yml rather than config.yml; a
	 * failed write is only printed.
	 */
	public void saveConfig() {
        try {
            config.save(file);
        } catch (IOException e) {
            // Something went wrong with saving
            System.out.println("Failed to save config: " + file.getName());
        }
    }

	
	/**
	 * Appends without a duplicate check; callers check first.
	 */
	public void addWorldToConfig(String worldName) {
		List<String> worldList = config.getStringList("Worlds to Load");
		worldList.add(worldName);
		config.set("Worlds to Load", worldList);
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void removeWorldFromConfig(String worldName) {
		List<String> worldList = config.getStringList("Worlds to Load");
		// List.remove drops only the first case-sensitive exact match.
		worldList.remove(worldName);
		config.set("Worlds to Load", worldList);
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private boolean configContains(String worldName) {
		List<String> worldList = config.getStringList("Worlds to Load");
		for(String world : worldList) {
			if(world.equalsIgnoreCase(worldName)) {
				return true;
			}
		}
		return false;
		
	}
	
}
