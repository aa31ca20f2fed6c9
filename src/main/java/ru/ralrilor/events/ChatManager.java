/*
 * Builds the displayed chat line and picks its audience. Global and local templates are both
 * filled with the player name, optional PlaceholderAPI values, colour codes and the
 * permission-filtered message. A per-player cooldown is enforced next. In local mode, messages
 * without a leading "!" go only to the sender and nearby players in the same world. Events already
 * cancelled, such as by the anti-spam listener, are skipped.
 */
package ru.ralrilor.events;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import ru.ralrilor.utils.Config;
import ru.ralrilor.utils.Cooldown;

public class ChatManager implements Listener {

	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onChat(AsyncPlayerChatEvent e) {
		String gformat = Config.getConfig().getString("gformat");
		gformat = gformat.replace("<player>", e.getPlayer().getName());
		gformat = replace(e.getPlayer(), gformat);
		// Colours are translated before the message is inserted, so the player's own & codes are
		// handled only by replaceMessage according to their permissions.
		gformat = ChatColor.translateAlternateColorCodes('&', gformat);
		gformat = gformat.replace("<message>", replaceMessage(e.getPlayer(), e.getMessage()));
		// setFormat feeds the string to a formatter, and name and message are already inlined, so
		// each literal % is doubled; "50%" becomes "50%%" and prints as "50%".
		gformat = gformat.replace("%", "%%");
		String lformat = Config.getConfig().getString("lformat");
		lformat = lformat.replace("<player>", e.getPlayer().getName());
		lformat = replace(e.getPlayer(), lformat);
		lformat = ChatColor.translateAlternateColorCodes('&', lformat);
		lformat = lformat.replace("<message>", replaceMessage(e.getPlayer(), e.getMessage()));
		lformat = lformat.replace("%", "%%");
		boolean local = Config.getConfig().getBoolean("local.enable");
		if (Config.getConfig().getBoolean("cooldown.enable")) {
			// A message is refused while a "chat" entry exists for the player with a non-zero
			// value; that value is shown as <time>.
			if (Cooldown.has(e.getPlayer().getName(), "chat") && Cooldown.get(e.getPlayer().getName(), "chat") != 0) {
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("cooldown.message").replace("<time>", String.valueOf(Cooldown.get(e.getPlayer().getName(), "chat")))));
				e.setCancelled(true);
				return;
			}
			// Bypass holders never receive an entry. Otherwise seconds are stored as milliseconds,
			// so 3 becomes 3000.
			if (!e.getPlayer().hasPermission("ralrilor.cooldown.bypass"))
				Cooldown.set(e.getPlayer().getName(), "chat", Config.getConfig().getInt("cooldown.seconds") * 1000);
		}
		if (local) {
			// A leading "!" sends the message globally even in local mode; replaceMessage strips
			// that "!" from the text shown.
			if (e.getMessage().startsWith("!")) {
				e.setFormat(gformat);
			} else if (!e.getMessage().startsWith("!")) {
				// Recipients are rebuilt from scratch: the sender first, then everyone within
				// range.
				e.getRecipients().clear();
				e.getRecipients().add(e.getPlayer());
				if (!getRadius(e.getPlayer()).isEmpty()) {
		            e.getRecipients().addAll(getRadius(e.getPlayer()));
				}
				e.setFormat(lformat);
			}
		} else {
			e.setFormat(gformat);
		}
	}
	
	public String replaceMessage(Player sender, String text) {
        if (text != null) {
             // Only hex colour codes &0-&9 and &a-&f are covered here, case-insensitively. &k and
             // &l have their own permissions, and other & codes stay literal; with colour
             // permission "&cHi" becomes "§cHi".
             Pattern color = Pattern.compile("(?i)&([0-9A-F])");
             Pattern magic = Pattern.compile("(?i)&([K])");
             Pattern bold = Pattern.compile("(?i)&([L])");
             String textReplace = text;
             if (textReplace.startsWith("!")) {
                 // replaceFirst treats its argument as a regex, where "!" is literal, so only the
                 // first "!" is removed.
                 textReplace = textReplace.replaceFirst("!", "");
             }
             if (sender.hasPermission("ralrilor.style.color")) {
                 textReplace = color.matcher(textReplace).replaceAll("§$1");
             }
             if (sender.hasPermission("ralrilor.style.magic")) {
                 textReplace = magic.matcher(textReplace).replaceAll("§$1");
             }
             if (sender.hasPermission("ralrilor.style.bold")) {
                 textReplace = bold.matcher(textReplace).replaceAll("§$1");
             }
             return textReplace;
        }
        return "";
   }
	
	public String replace(Player player, String message) {
		String holder = message;
        // Placeholders are expanded only when PlaceholderAPI is loaded, the text contains
        // placeholders, and the "placeholder" option is true.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            if (PlaceholderAPI.containsPlaceholders(holder)) {
		         if (Config.getConfig().getBoolean("placeholder")) 
			           holder = PlaceholderAPI.setPlaceholders(player, holder);
            }
        }
        return holder;
	}
	
	public List<Player> getRadius(Player player) {
		List<Player> playerlist = new ArrayList<>();
		for (final Player players : Bukkit.getOnlinePlayers()) {
			// The same-world test must come first, because Bukkit's distanceSquared rejects
			// locations in different worlds.
			if (players.getWorld() == player.getWorld()) {
				// Squared distances are compared to avoid a square root; a radius of 100 blocks
				// means a limit of 10000.
				final boolean dist = player.getLocation().distanceSquared(players.getLocation()) <= Math.pow(Config.getConfig().getDouble("local.blocks"), 2);
				if (players != player && dist)
		            playerlist.add(players);
			}
		}
		return playerlist;
	}
}
