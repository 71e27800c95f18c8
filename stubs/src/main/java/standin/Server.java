// Stand-in for the Minecraft server: one world, the plug-ins of plugins/ loaded and enabled as a Bukkit
// server does, 20 ticks a second, and a console whose lines are handled between ticks.
package standin;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Server {

	private static final Map<String, Player> players = new HashMap<>();

	public static void main(String[] args) throws Exception {
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		start(jars == null ? new File[0] : jars);
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread console = new Thread(() -> {
			Scanner in = new Scanner(System.in);
			while (in.hasNextLine()) {
				lines.add(in.nextLine());
			}
			lines.add("stop");
		});
		console.setDaemon(true);
		console.start();
		for (boolean running = true; running; Thread.sleep(50)) {
			Bukkit.getScheduler().tick();
			for (String line; running && (line = lines.poll()) != null;) {
				running = handle(line);
			}
		}
		System.exit(0);
	}

	/** Makes the world, then loads and enables each plug-in. */
	public static void start(File... plugins) throws Exception {
		Bukkit.createWorld("world");
		PluginManager manager = Bukkit.getPluginManager();
		for (File plugin : plugins) {
			manager.loadPlugin(plugin);
		}
		for (JavaPlugin plugin : manager.getPlugins()) {
			manager.enablePlugin(plugin);
		}
	}

	/** Handles one console line; false once the server stops. */
	public static boolean handle(String line) {
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		try {
			switch (words[0]) {
			case "":
				break;
			// Unlike a Minecraft server, which shuts down, stop only disables the plug-ins; the
			// world, its entities, the players and the tick count stay for another start.
			case "stop":
				Bukkit.getPluginManager().disablePlugins();
				return false;
			case "op":
				player(words[1]).setOp(true);
				break;
			case "as":
				Bukkit.dispatchCommand(player(words[1]), String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
				break;
			case "tp":
				player(words[1]).teleport(location(words));
				break;
			case "click":
				Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player(words[1]), location(words).getBlock()));
				break;
			default:
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), String.join(" ", words));
			}
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
		return true;
	}

	/**
	 * A player is made on first mention at 0 64 0 and kept through stops, whereas on a Minecraft
	 * server a player exists only after joining.
	 */
	private static Player player(String name) {
		return players.computeIfAbsent(name, key -> {
			Player player = new Player(key);
			player.teleport(new Location(Bukkit.getWorld("world"), 0, 64, 0));
			return player;
		});
	}

	private static Location location(String[] words) {
		return new Location(Bukkit.getWorld("world"), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
	}
}
