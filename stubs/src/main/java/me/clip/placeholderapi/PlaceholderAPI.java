// Stand-in for PlaceholderAPI: fills in %player_name% and %player_world% and leaves other placeholders alone.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public class PlaceholderAPI {
	public static boolean containsPlaceholders(String text) {
		return text.matches("(?s).*%\\w+%.*");
	}

	public static String setPlaceholders(Player player, String text) {
		return text.replace("%player_name%", player.getName()).replace("%player_world%", player.getWorld().name());
	}
}
