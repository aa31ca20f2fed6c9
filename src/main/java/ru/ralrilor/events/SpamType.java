/*
 * Two filter categories, each holding its enable flag, label, console command, warning text and
 * command toggle. These are read from wordblocker.caps.* or wordblocker.swears.* when the enum
 * class first initialises. The configuration must already be loaded at that point. The values are
 * then fixed in fields, so later configuration changes do not reach them.
 */
package ru.ralrilor.events;

import ru.ralrilor.utils.Config;

public enum SpamType {
	CAPS(Config.getConfig().getBoolean("wordblocker.caps.enable"), 
		 Config.getConfig().getString("wordblocker.caps.type"), 
		 Config.getConfig().getString("wordblocker.caps.command"), 
		 Config.getConfig().getString("wordblocker.caps.message"), 
		 Config.getConfig().getBoolean("wordblocker.caps.togglecmd")),
	SWEARS(Config.getConfig().getBoolean("wordblocker.swears.enable"), 
		 Config.getConfig().getString("wordblocker.swears.type"), 
		 Config.getConfig().getString("wordblocker.swears.command"), 
		 Config.getConfig().getString("wordblocker.swears.message"), 
		 Config.getConfig().getBoolean("wordblocker.swears.togglecmd"));
	
	boolean enabled;
	/**
	 * Label substituted for <type> in commands and admin notices.
	 */
	String type;
	/**
	 * A null command skips the console command entirely; togglecmd is only consulted when this is
	 * set.
	 */
	String command;
	String message;
	boolean togglecmd;
	
	SpamType(boolean enabled, String type, String command, String message, boolean togglecmd) {
		this.enabled = enabled;
		this.type = type;
		this.command = command;
		this.message = message;
		this.togglecmd = togglecmd;
	}
	
	public boolean getEnabled() {
		return enabled;
	}
	
	public String getCommand() {
		return command;
	}
	
	public String getType() {
		return type;
	}
	
	public String getMessage() {
		return message;
	}
	
	public boolean getToggleCmd() {
		return togglecmd;
	}
}
