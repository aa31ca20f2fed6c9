/*
 * Counts uppercase Latin and Cyrillic letters. Above wordblocker.caps.max, the message is
 * lowercased, and wordblocker.caps.togglemsg decides whether it is also blocked.
 */
package ru.ralrilor.spams;

import org.bukkit.event.player.AsyncPlayerChatEvent;

import ru.ralrilor.events.AntiSpam;
import ru.ralrilor.events.SpamType;
import ru.ralrilor.utils.Config;

public class SpamCaps extends AntiSpam {

	@Override
	public boolean check(AsyncPlayerChatEvent e) {
		int max = Config.getConfig().getInt("wordblocker.caps.max");
		
        String message = e.getMessage();
        
        if (e.getPlayer().hasPermission("ralrilor.caps.bypass")) return false;
        
        // Capitals equal the length lost by deleting them; with max 5, "HELLO world" loses 5
        // characters and passes, while "HELLO WORLD" loses 10 and is caught.
        if (message.length() - message.replaceAll("[A-ZА-Я]", "").length() > max) {
        	e.setMessage(e.getMessage().toLowerCase()); 
			return Config.getConfig().getBoolean("wordblocker.caps.togglemsg");
        }
		
		return false;
	}

	@Override
	public SpamType getType() {
		return SpamType.CAPS;
	}
	
}
