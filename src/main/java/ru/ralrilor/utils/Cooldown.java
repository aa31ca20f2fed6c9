/*
 * Keeps cooldown end times in one static map shared by every caller, keyed by name and key joined
 * with a colon. set starts a cooldown and get reports the whole seconds left.
 */
package ru.ralrilor.utils;

import java.util.HashMap;
import java.util.Map;

public class Cooldown {
	private static Map<String, Long> ends = new HashMap<>();

	public static void set(String name, String key, long millis) {
		ends.put(name + ":" + key, System.currentTimeMillis() + millis);
	}

	public static boolean has(String name, String key) {
		return ends.containsKey(name + ":" + key);
	}

	public static long get(String name, String key) {
		long left = ends.getOrDefault(name + ":" + key, 0L) - System.currentTimeMillis();
		// Rounds up, so 2001 ms left gives (2001+999)/1000 = 3. An expired or unset entry gives 0.
		return left > 0 ? (left + 999) / 1000 : 0;
	}
}
