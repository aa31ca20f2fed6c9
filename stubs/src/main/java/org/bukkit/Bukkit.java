// Stand-in for the Bukkit server, not a Minecraft server: it enables the plug-in that plugin.yml names, with
// PlaceholderAPI installed, then reads the console lines that the README lists until end of input.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static final PluginManager pluginManager = new PluginManager();
	private static final BukkitScheduler scheduler = new BukkitScheduler();
	private static final List<Player> players = new ArrayList<>();
	private static final Map<String, World> worlds = new HashMap<>();
	private static final CommandSender console = new Player("console", null, null) {
		public boolean hasPermission(String permission) {
			return true;
		}
	};
	private static JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		start(new File("plugins"));
		Scanner in = new Scanner(System.in, "UTF-8");
		while (in.hasNextLine()) {
			try {
				handle(in.nextLine());
			} catch (RuntimeException e) {
				System.out.println(e);
			}
		}
	}

	public static void start(File plugins) throws ReflectiveOperationException {
		pluginManager.addPlugin("PlaceholderAPI", new JavaPlugin());
		plugin = JavaPlugin.load(plugins);
		plugin.onEnable();
	}

	public static void handle(String line) {
		String[] w = line.trim().split(" +", 3);
		if (w[0].equals("join")) {
			String[] p = line.trim().split(" +");
			World world = worlds.computeIfAbsent(p[2], World::new);
			Location location = new Location(world, Double.parseDouble(p[3]), Double.parseDouble(p[4]), Double.parseDouble(p[5]));
			players.add(new Player(p[1], location, Arrays.asList(p).subList(6, p.length)));
		} else if (w[0].equals("chat")) {
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player(w[1]), w[2], new LinkedHashSet<>(players));
			pluginManager.callEvent(event);
			if (!event.isCancelled())
				for (Player recipient : event.getRecipients())
					recipient.sendMessage(String.format(event.getFormat(), w[1], event.getMessage()));
		} else if (w[0].equals("cmd")) {
			dispatchCommand(w[1].equals("console") ? console : player(w[1]), w[2]);
		} else if (!line.isBlank()) {
			System.out.println("unknown line: " + line);
		}
	}

	private static Player player(String name) {
		return players.stream().filter(p -> p.getName().equals(name)).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("no player online: " + name));
	}

	/**
	 * A command that plugin.yml does not declare is only printed as "<sender> ran: /..." and
	 * returns false, whereas Bukkit runs it through its command map. Words are split on single
	 * spaces.
	 */
	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null) {
			System.out.println(sender.getName() + " ran: /" + commandLine);
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static BukkitScheduler getScheduler() {
		return scheduler;
	}

	public static CommandSender getConsoleSender() {
		return console;
	}

	/**
	 * Returns the live, mutable list, which the tests clear. Bukkit's getOnlinePlayers gives a
	 * read-only collection instead.
	 */
	public static List<Player> getOnlinePlayers() {
		return players;
	}
}
