// Stand-in for the Bukkit server API: a command that plugin.yml declares, handed to its executor.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {

	private final JavaPlugin plugin;
	private CommandExecutor executor;

	public PluginCommand(String name, JavaPlugin plugin) {
		super(name);
		this.plugin = plugin;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		if (!plugin.isEnabled()) {
			sender.sendMessage("/" + label + " is refused: " + plugin.getDescription().getName() + " is disabled.");
			return false;
		}
		return executor.onCommand(sender, this, label, args);
	}
}
