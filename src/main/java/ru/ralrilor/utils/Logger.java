/*
 * Sends text to the server console, with errors prefixed by the red colour code §c.
 */
package ru.ralrilor.utils;

import org.bukkit.Bukkit;

public class Logger {

	public static void info(String message) {
		Bukkit.getConsoleSender().sendMessage(message);
	}

	public static void error(String message) {
		Bukkit.getConsoleSender().sendMessage("§c" + message);
	}
}
