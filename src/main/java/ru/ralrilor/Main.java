/*
 * Plugin entry point. On enable it publishes itself through a static field, initialises the
 * configuration and registers the anti-spam and chat-format listeners. It then attaches an
 * executor to the "ralrilor" command and prints a startup banner to the log.
 */
package ru.ralrilor;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import ru.ralrilor.events.AntiSpamManager;
import ru.ralrilor.events.ChatManager;
import ru.ralrilor.utils.Config;
import ru.ralrilor.utils.Logger;

public class Main extends JavaPlugin
{
    private static Main instance;
    
    public void onEnable()
    {
    	instance = this;
    	Config.init();
        PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new AntiSpamManager(), this);
		pm.registerEvents(new ChatManager(), this);
		// The command must be declared in the plugin descriptor, or Bukkit's getCommand returns
		// null here.
		getCommand("ralrilor").setExecutor(new Ralrilor());
		Logger.info("§e");
		Logger.info("§e .----------------------------------------------------------. ");
		Logger.info("§e| .-------------------------------------------------------. |");
		Logger.info("§e| |             \t\t\t\t\t\t§e| |");
		Logger.info("§e| |            §fПлагин: §euChat§8| §fВерсия: §d2.0 §8                §e| |");
		Logger.info("§e| |        §fРазработчик плагина §eDevName §8- §d@dev_handle  \t§e| |");
		Logger.info("§e| |           §fПоследние обновлние: §a17.02.2020             §e| |");
		Logger.info("§e| |             \t\t\t\t\t\t§e| |");
		Logger.info("§e| '-------------------------------------------------------' |");
		Logger.info("§e'-----------------------------------------------------------'");
		Logger.info("§e");
    }
    
    public void onDisable()
    {

    }
    
    public static Main getInstance()
    {
    	// Null until onEnable has run.
    	return instance;
    }
}
