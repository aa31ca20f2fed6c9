// Stand-in for the Bukkit API's scheduler: the stand-in server has one thread, so a task runs at once.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	public void runTask(JavaPlugin plugin, Runnable task) {
		task.run();
	}
}
