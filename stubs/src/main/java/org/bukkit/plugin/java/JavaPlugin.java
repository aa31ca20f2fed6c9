// Stand-in for the Bukkit API's JavaPlugin: a plug-in that the stand-in server loads from the plugin.yml on its class path.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private File dataFolder;
	private FileConfiguration config;

	public static JavaPlugin load(File plugins) throws ReflectiveOperationException {
		Map<String, Object> yml = new Yaml().load(JavaPlugin.class.getClassLoader().getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		plugin.dataFolder = new File(plugins, (String) yml.get("name"));
		((Map<String, ?>) yml.getOrDefault("commands", Map.of())).keySet().forEach(name -> plugin.commands.put(name, new PluginCommand()));
		return plugin;
	}

	public void onEnable() {
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public InputStream getResource(String filename) {
		return getClass().getClassLoader().getResourceAsStream(filename);
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists())
			return;
		dataFolder.mkdirs();
		try (InputStream in = getResource("config.yml")) {
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	public void reloadConfig() {
		// Reads only the file on disk. Bukkit's reloadConfig also sets the jar's config.yml as
		// defaults, so a missing key reads here as null, false or 0 instead.
		config = new FileConfiguration(new File(dataFolder, "config.yml"));
	}
}
