/*
 * Lets an operator record their current position as minelet location 1 or 2 in the plugin config.
 * The coordinates and world name go under locations.1 or locations.2, and saveConfig writes them
 * to disk after each set.
 */
package com.sybevio.MineLet.commands;

import com.sybevio.MineLet.main;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class setMinelet implements CommandExecutor{
	

	
		  
		public main plugin;
		  
		public setMinelet(main plugin) {
			this.plugin = plugin;
		}

		public main getPlugin() {
			return plugin;
		}
		@Override
		public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
			if (command.getName().equalsIgnoreCase("setminelet")) {
				// Console and other non-player senders only get this message, since the command
				// reads the sender's location.
				if (!(sender instanceof Player)) {
					sender.sendMessage("§cThat command only can be used by players");
				} else {
				Player player = (Player) sender;
				// Non-operators are not told they lack permission; they see a version line taken
				// from the plugin description instead.
				if (!player.isOp()){
					player.sendMessage("§6This server is running Minelets v"+plugin.getDescription().getVersion()+" from plugindev for SpigotMC Forums. Copyright 2015.");
					return true;
				}
				// Any first argument other than 1 or 2 does nothing and sends no reply.
				if (args.length == 0) {
					player.sendMessage("§eUse /setminelet + (1 or 2)");
				} else if (args[0].equalsIgnoreCase("1")) {
					Location p = player.getLocation();
					double x = p.getX();
					double y = p.getY();
					double z = p.getZ();
					// Coordinates are stored as separate doubles and the world by its name; yaw
					// and pitch are not kept.
					plugin.getConfig().set("locations.1.x", x);
					plugin.getConfig().set("locations.1.y", y);
					plugin.getConfig().set("locations.1.z", z);
					plugin.getConfig().set("locations.1.world", player.getWorld().getName());
					player.sendMessage("§aMinelet has been setted!");
					plugin.saveConfig();
				} else if (args[0].equalsIgnoreCase("2")) {
					Location p = player.getLocation();
					double x = p.getX();
					double y = p.getY();
					double z = p.getZ();
					plugin.getConfig().set("locations.2.x", x);
					plugin.getConfig().set("locations.2.y", y);
					plugin.getConfig().set("locations.2.z", z);
					plugin.getConfig().set("locations.2.world", player.getWorld().getName());
					player.sendMessage("§aMinelet has been setted!");
					plugin.saveConfig();
				}
			}
		}
		// Always true, so Bukkit never shows the usage text for this command.
		return true;
	}
}
