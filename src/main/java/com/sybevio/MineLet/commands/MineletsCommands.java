/*
 * Handles three balance commands in one executor. Two admin commands overwrite or increase a named
 * player's stored minelets through the plugin's getMinelets and saveMinelets. The third shows the
 * calling player their own balance. Each command name is tested in its own if, and every path that
 * does not return early reaches the shared return true.
 */
package com.sybevio.MineLet.commands;

import com.sybevio.MineLet.main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MineletsCommands implements CommandExecutor {

	
	
	public main plugin;
	  
	public MineletsCommands(main plugin) {
		this.plugin = plugin;
	}

	public main getPlugin() {
		return this.plugin;
	}
	@Override
	public boolean onCommand (CommandSender sender, Command command, String label, String[] args) {
		
		if (command.getName().equalsIgnoreCase("setplayerminelets")) {
			if (!sender.hasPermission("minelets.admin")) {
				sender.sendMessage("§cYou dont have permission: minelets.admin");
				return true;
			}
			// Returning false makes Bukkit print the command's usage text. A non-numeric amount
			// makes Integer.parseInt throw NumberFormatException.
			if (args.length < 2) return false;
			String playername = args[0];
			int amount = Integer.parseInt(args[1]);
			
			getPlugin().saveMinelets(playername, amount);
			sender.sendMessage("§aMinelets setted.");
		}
		
		if (command.getName().equalsIgnoreCase("addplayerminelets")) {
			if (!sender.hasPermission("minelets.admin")) {
				sender.sendMessage("§cYou dont have permission: minelets.admin");
				return true;
			}
				if (args.length < 2) return false;
				String playername = args[0];
				int amount = Integer.parseInt(args[1]);
				// players without a stored balance start from 0
				Integer stored = getPlugin().getMinelets(playername);
				int current = stored == null ? 0 : stored;
				
				// Example: a stored 5 plus an argument of 3 saves 8, while a name with no stored
				// value saves just 3.
				getPlugin().saveMinelets(playername, amount+current);
				sender.sendMessage("§aMinelets added.");

			}
		
		if (command.getName().equalsIgnoreCase("minelets")) {
			if (sender instanceof Player) {
				Player player =  (Player) sender;
				String playername = player.getName();
				// Only player senders get a reply. Their balance fills the $minelets$ placeholder
				// in the messages.balance config string, or 0 when nothing is stored, and & codes
				// become chat colours.
				if (getPlugin().getMinelets(playername) == null) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getPlugin().getConfig().getString("messages.balance").replace("$minelets$", "0") ));
				}else {
				int current = getPlugin().getMinelets(playername);
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getPlugin().getConfig().getString("messages.balance").replace("$minelets$", current + "") ));
				
				
			}
	
		}
		
	}
		return true;			
}
}
