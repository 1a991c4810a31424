// Stand-in for the Bukkit API's YAML configuration: loading a file, empty when it is missing.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try(Reader in = new FileReader(file)) {
			Map<String, Object> loaded = new Yaml().load(in);
			if(loaded != null) {
				config.values = loaded;
			}
		}catch(IOException e) {
			// a missing file is an empty configuration
		}
		return config;
	}
}
