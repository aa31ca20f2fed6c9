/*
 * Flags messages containing any entry of a semicolon-separated word list kept in swears.txt in the
 * plugin data folder. The bundled copy is written there first if absent. Matching lowercases and
 * removes spaces from both sides, so the entry "bad word" matches the message "You BAD Word".
 */
package ru.ralrilor.spams;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.event.player.AsyncPlayerChatEvent;

import ru.ralrilor.Main;
import ru.ralrilor.events.AntiSpam;
import ru.ralrilor.events.SpamType;
import ru.ralrilor.utils.Config;
import ru.ralrilor.utils.Logger;

public class SpamWords extends AntiSpam
{
    private ArrayList<String> swears;
    
    public SpamWords() throws IOException {
        final File file = new File(Main.getInstance().getDataFolder(), "swears.txt");
        this.swears = new ArrayList<String>();
        if (!file.exists()) {
            // The bundled default is copied only when no file exists, so an edited list is kept
            // across restarts; a copy failure is logged and reading is still attempted.
            try (final InputStream is = Main.getInstance().getResource("swears.txt")) {
                Files.copy(is, file.toPath());
            }
            catch (IOException e) {
                Logger.error("Ошибка при создание файла: " + file.getPath());
                e.printStackTrace();
            }
        }
        // A read failure propagates to the constructor's caller, which in AntiSpamManager leaves
        // this filter unregistered.
        final String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        this.swears.addAll(Arrays.asList(text.split(";")));
    }
    
    @Override
    public boolean check(final AsyncPlayerChatEvent e) {
    	
    	// Reads the live configuration value, separately from the enabled flag SpamType captured
    	// at startup.
    	if (!Config.getConfig().getBoolean("wordblocker.swears.enable")) return false;
    	
    	if (e.getPlayer().hasPermission("ralrilor.swear.bypass")) return false;
    	
        // Removing spaces stops players from splitting a listed word, but can also match across
        // word boundaries.
        final String message = e.getMessage().toLowerCase().replace(" ", "");
        for (String words : this.swears) {
            words = words.toLowerCase().replace(" ", "");
            if (message.contains(words)) {
                return true;
            }
            if (!message.equalsIgnoreCase(words)) {
                continue;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public SpamType getType() {
        return SpamType.SWEARS;
    }
}
