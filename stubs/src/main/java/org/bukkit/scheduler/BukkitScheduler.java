// Stand-in for the Bukkit server API: runs each task at its tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private record Task(JavaPlugin plugin, Runnable task, long tick) {
	}

	private final List<Task> tasks = new ArrayList<>();
	private long tick;

	/**
	 * Returns nothing, where Bukkit returns a BukkitTask that can cancel this one task.
	 */
	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new Task(plugin, task, tick + delay));
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(task -> task.plugin == plugin);
	}

	public void tick() {
		tick++;
		List<Task> due = new ArrayList<>();
		tasks.removeIf(task -> task.tick <= tick && due.add(task));
		for (Task task : due) {
			try {
				task.task.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
}
