// Stand-in for the Bukkit server API: the console or a player that runs a command.
package org.bukkit.command;

public interface CommandSender {

	String getName();

	boolean hasPermission(String permission);

	void sendMessage(String message);
}
