// Stand-in for the Bukkit server API: what a plug-in's plugin.yml declares.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final String name, version, main;
	private final Map<String, Map<String, Object>> commands;

	public PluginDescriptionFile(InputStream in) {
		Map<String, Object> yaml = new Yaml().load(in);
		name = (String) yaml.get("name");
		// A missing version becomes the text null, where Bukkit rejects a plugin.yml without one.
		version = String.valueOf(yaml.get("version"));
		main = (String) yaml.get("main");
		commands = (Map<String, Map<String, Object>>) yaml.getOrDefault("commands", Map.of());
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public Map<String, Map<String, Object>> getCommands() {
		return commands;
	}
}
