/*
 * Gives static access to the plug-in's config.yml through Main's instance. init writes the default
 * file only when it is absent and then loads it. reload re-reads the file.
 */
package ru.ralrilor.utils;

import org.bukkit.configuration.file.FileConfiguration;

import ru.ralrilor.Main;

public class Config {

	public static void init() {
		Main.getInstance().saveDefaultConfig();
		Main.getInstance().reloadConfig();
	}

	public static FileConfiguration getConfig() {
		return Main.getInstance().getConfig();
	}

	public static void reload() {
		Main.getInstance().reloadConfig();
	}
}
