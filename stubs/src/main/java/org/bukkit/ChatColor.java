// Stand-in for the Bukkit API's ChatColor: only the colour-code translation that the plug-in calls.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-or])", Pattern.CASE_INSENSITIVE)
				.matcher(text).replaceAll(m -> "§" + m.group(1).toLowerCase());
	}
}
