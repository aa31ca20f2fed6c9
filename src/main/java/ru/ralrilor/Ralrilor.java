/*
 * Handles the ralrilor command. A sender without ralrilor.admin is refused. The single argument
 * reload re-reads the configuration from disk through Config. Anything else gets the usage line.
 */
package ru.ralrilor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import ru.ralrilor.utils.Config;

public class Ralrilor implements CommandExecutor
{
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		if (!sender.hasPermission("ralrilor.admin")) {
			sender.sendMessage("§cУ вас нет прав на эту команду.");
			return true;
		}
		// Matching is case-insensitive, so RELOAD also works. A second argument makes the length
		// check fail and falls through to the usage line.
		if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
			Config.reload();
			sender.sendMessage("§aКонфигурация перезагружена.");
			return true;
		}
		sender.sendMessage("§eИспользование: /ralrilor reload");
		return true;
	}
}
