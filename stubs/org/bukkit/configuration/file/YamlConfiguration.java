// Stand-in for the Bukkit API, not the real one.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
	
	/** A missing or unreadable file loads empty. */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if(file.exists()) {
			try(Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
				Object values = new Yaml().load(in);
				// A non-map top level loads empty silently here; Bukkit logs it as invalid.
				if(values instanceof Map) {
					config.root = (Map<Object, Object>) values;
				}
			} catch(IOException | YAMLException ex) {
				System.out.println("Cannot load " + file + ": " + ex);
			}
		}
		return config;
	}
}
