/*
 * Runs each registered filter, in list order, against every chat message. The first filter whose
 * type is enabled and whose check returns true ends the loop. It may queue a configured console
 * command, warns the sender, notifies admins and the console, and cancels the event. Later filters
 * are not consulted for that message.
 */
package ru.ralrilor.events;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import ru.ralrilor.Main;
import ru.ralrilor.spams.SpamCaps;
import ru.ralrilor.spams.SpamWords;
import ru.ralrilor.utils.Config;

public class AntiSpamManager implements Listener{
	private ArrayList<AntiSpam> spams = new ArrayList<>();
	
	public AntiSpamManager() {
	   spams.add(new SpamCaps());
	   // Loading the word list can throw; catching it here keeps the caps filter registered even
	   // when swears.txt cannot be read.
	   try {
        spams.add(new SpamWords());
	   } catch (Exception e) {
        e.printStackTrace();
	   }
	}
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
	public void onChat(AsyncPlayerChatEvent e) {
		for (AntiSpam antiSpam : spams) {
			if (antiSpam.getType() == null) continue;
			if (!antiSpam.getType().getEnabled()) continue;
			// A check may already have altered the event before returning false; SpamCaps
			// lowercases the message that way.
			if (!antiSpam.check(e)) continue;
			SpamType spamType = antiSpam.getType();
			if (spamType.getCommand() != null) {
				if (spamType.getToggleCmd()) {
					String format = spamType.getCommand();
	 				format = format.replace("<player>", e.getPlayer().getName());
	 				format = format.replace("<type>", spamType.getType());
	 				format = format.replace("<msg>", e.getMessage());
	 				// A final copy is needed so the anonymous Runnable can capture the formatted
	 				// command.
	 				String finalFormat = format;
	 				// The chat event is normally delivered off the server thread, so the console
	 				// command is handed to the scheduler to run on the main thread.
	 				Bukkit.getScheduler().runTask(Main.getInstance(), new Runnable() {
	 					
	 					public void run() {
	 						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), finalFormat);
	 					}
	 				});
				}
			}
			e.getPlayer().sendMessage(color(spamType.getMessage()));
			sendAdmins(e.getPlayer(), spamType.getType(), e.getMessage());
			e.setCancelled(true);
			return;
		}
	}

	/**
	 * Fills <player>, <type> and <msg> into the wordblocker.admin template and translates & colour
	 * codes. It sends the result to online players holding ralrilor.admin, excluding the offender,
	 * but only while wordblocker.swears.toggleadminmsg is true, for caps hits as well. The console
	 * receives it unconditionally.
	 */
	public void sendAdmins(Player player, String type, String message) {
 		String messages = Config.getConfig().getString("wordblocker.admin");
 		messages = messages.replace("<player>", player.getName());
 		messages = messages.replace("<type>", type);
 		messages = messages.replace("<msg>", message);
 		messages = color(messages);
 		for (Player players : Bukkit.getOnlinePlayers()) {
 			if (!players.hasPermission("ralrilor.admin")) continue;
 			if (players == player) continue;
 			if (Config.getConfig().getBoolean("wordblocker.swears.toggleadminmsg")) {
       players.sendMessage(messages);
   	  }
 		}
 		Bukkit.getConsoleSender().sendMessage(messages);
 	}
 	
 	public String color(String message) {
 		return ChatColor.translateAlternateColorCodes('&', message);
 	}
}
