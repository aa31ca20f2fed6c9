/*
 * Contract for a chat filter: check flags a message, and getType supplies its handling settings.
 */
package ru.ralrilor.events;

import org.bukkit.event.player.AsyncPlayerChatEvent;

public abstract class AntiSpam{
	public abstract boolean check(AsyncPlayerChatEvent e);
	public abstract SpamType getType();
}
