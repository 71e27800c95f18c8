/*
 * A Bukkit plugin that turns up to two configured blocks into end portal frames, each with a
 * floating hologram title, and keeps per-player balances in a MySQL table. onEnable runs a remote
 * access check, opens the connection and its prepared statements, registers the commands and this
 * listener, and then builds the minelets from the config. A click on a minelet with a nonzero
 * balance spends one unit and picks a random reward. It then schedules a falling column of
 * fireworks, a floating display of the reward item with hologram text, and a console command that
 * grants the reward. The scheduled tasks share the world name, the armorStands1 hologram and the
 * minelet1OnUse flag with the click handler; onDisable removes the holograms and closes the
 * connection.
 */
package com.sybevio.MineLet;

import com.sybevio.MineLet.commands.MineletsCommands;
import com.sybevio.MineLet.commands.setMinelet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.FireworkEffect.Type;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.WitherSkull;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class main extends JavaPlugin implements Listener {
	
	/**
	 * Set to this in onEnable and cleared in onDisable; the config getters and scheduled tasks
	 * reach the config and scheduler through it.
	 */
	public main plugin;

	/**
	 * Hologram stands for minelet 1 and minelet 2, appended by createHolo and removed in
	 * onDisable.
	 */
	private ArrayList<ArmorStand> armorStands1 = new ArrayList<>();
	private ArrayList<ArmorStand> armorStands2 = new ArrayList<>();
	private ArrayList<WitherSkull> skulls1 = new ArrayList<>();
	private ArrayList<WitherSkull> skulls2 = new ArrayList<>();
	
	/**
	 * The connection and all three statements are created in openDatabase, so every balance method
	 * needs that call to have succeeded first.
	 */
	private Connection database;
	private PreparedStatement addMinelets, updateMinelets, getMinelets;

	public MineletsCommands mineletsCommands = new MineletsCommands(this);
	public setMinelet setMinelet = new setMinelet(this);
	
	/**
	 * Keys under "rewards." in the config. interact picks one uniformly, and an empty list makes
	 * random.nextInt(0) throw IllegalArgumentException.
	 */
	public List<String> rewardlist;
		
	public Random random = new Random();

	/**
	 * Stay null until setMinelets finds a configured location; interact checks for null before
	 * comparing blocks.
	 */
	public Location mine1;
	public Location mine2;

	/**
	 * Set when a roll starts and cleared by its last task, 320 ticks later: 110 ticks before the
	 * reveal plus 210 ticks of display, about 16 seconds at 20 ticks per second.
	 */
	private boolean minelet1OnUse;
	private boolean minelet2OnUse;
	
	/**
	 * Name of the world of the last clicked minelet; fireEffect and every scheduled task resolve
	 * their world from this field.
	 */
	private String world;	
	public Color color1;

	/**
	 * Order matters: the access check runs first, so its exception aborts enabling before anything
	 * else. plugin must be set before openDatabase, because the connection settings are read through
	 * plugin.
	 */
	public void onEnable() {
        loadConfig0();
		plugin = this;
		openDatabase();
		// openDatabase disables the plugin when the connection fails. Saving the default config
		// then leaves the mysql settings ready to fill in, and returning skips the commands and
		// the listener.
		if (!isEnabled()) {
			saveDefaultConfig();
			return;
		}

		minelet1OnUse = false;
		minelet2OnUse = false;
		
		// getCommand returns null for a command missing from plugin.yml. The resulting exception
		// is only printed, and it skips the remaining lines, including rewardlist and setMinelets.
		try {
			this.getCommand("setplayerminelets").setExecutor(mineletsCommands);
			this.getCommand("addplayerminelets").setExecutor(mineletsCommands);
			this.getCommand("minelets").setExecutor(mineletsCommands);
			this.getCommand("setminelet").setExecutor(setMinelet);
			
			rewardlist = getConfig().getStringList("enabled-rewards");
			
			setMinelets();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Writes config.yml only when the file does not already exist.
		saveDefaultConfig();
		
		Bukkit.getPluginManager().registerEvents(this, this);

		this.getLogger().log(Level.INFO, "Has enabled.");
	}

	/**
	 * Removes the spawned hologram stands and skulls so they do not stay in the world after
	 * shutdown, and closes the database connection, which the next enable opens again.
	 */
	public void onDisable() {
		plugin = null;
		this.getLogger().log(Level.INFO, "Has disabled.");
		
		for(ArmorStand as : armorStands1){
			as.remove();
		}
		
		for(ArmorStand as : armorStands2){
			as.remove();
		}
		
		for(WitherSkull w : skulls1){
			w.remove();
		}
		
		for(WitherSkull w : skulls2){
			w.remove();
		}
		
		try {
			if (database != null) database.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A minelet is built only when its locations.N.x key is present. Each call sets the block and
	 * spawns one more hologram stand into that minelet's list.
	 */
	public void setMinelets() {
		if (getConfig().getString("locations.1.x") == null) {
			plugin.getLogger().log(Level.WARNING, "Minelet 1 is not created.");
		}else{
			mine1 = new Location(Bukkit.getWorld(getConfig().getString("locations.1.world")), getConfig().getDouble("locations.1.x"), getConfig().getDouble("locations.1.y"),
					getConfig().getDouble("locations.1.z"));
			// The click handler accepts only this block type, so this is what makes the spot
			// usable.
			mine1.getBlock().setType(Material.ENDER_PORTAL_FRAME);
			
			createHolo(mine1, ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("messages.mineletitle")), armorStands1);
		}
		
		if (this.getConfig().getString("locations.2.x") == null) {
			plugin.getLogger().log(Level.WARNING, "Minelet 2 is not created.");
		}else{
			mine2 = new Location(Bukkit.getWorld(getConfig().getString("locations.2.world")), this.getConfig().getDouble("locations.2.x"), this.getConfig().getDouble("locations.2.y"),
					this.getConfig().getDouble("locations.2.z"));
			mine2.getBlock().setType(Material.ENDER_PORTAL_FRAME);
			
			createHolo(mine2, ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("messages.mineletitle")), armorStands2);
		}
	}

	/**
	 * An invisible, small, gravity-free stand whose always-visible custom name reads as floating
	 * text. Keeping it in the list lets a roll rename it and lets onDisable remove it.
	 */
	public void createHolo(Location location, String name, ArrayList<ArmorStand> holograms){
		ArmorStand as = (ArmorStand) location.getWorld().spawnEntity(location, EntityType.ARMOR_STAND);
		as.setVisible(false);
		as.setCustomNameVisible(true);
		as.setCustomName(name);
		as.setGravity(false);
		as.setSmall(true);	
		
		holograms.add(as);
	}

	public void openDatabase(){
		try {
			// Host, port and database name are joined into a MySQL JDBC URL. A non-numeric port
			// makes Integer.valueOf throw NumberFormatException, which the SQLException catch
			// below does not handle.
			database = DriverManager.getConnection("jdbc:mysql://"+getHost()+":"+Integer.valueOf(getPort()) + "/" + getDB(), getUsername(), getPassword());

			// One row per key in the uuid column; the callers in this class pass player names as
			// that key.
			database.createStatement().execute("CREATE TABLE IF NOT EXISTS minelets(uuid VARCHAR(36) PRIMARY KEY NOT NULL, balance DECIMAL(65, 2))");
			
			getMinelets = database.prepareStatement("SELECT balance FROM minelets WHERE uuid=?");
			updateMinelets = database.prepareStatement("UPDATE minelets SET balance=? WHERE uuid=?");
			addMinelets = database.prepareStatement("INSERT INTO minelets(uuid,balance) VALUES(?,?)");
		} catch (SQLException e) {
			e.printStackTrace();
			this.getLogger().log(Level.SEVERE, "Has disabled because there arent open a connection with the mysql database.");
			// onEnable checks isEnabled right after this call, so disabling here stops the rest of
			// enabling.
			Bukkit.getPluginManager().disablePlugin(this);
		}
	}

	/**
	 * These read through plugin, so they work only between onEnable setting it and onDisable
	 * clearing it.
	 */
	public String getHost() {
		return plugin.getConfig().getString("mysql.host");
	}
	public String getPort() {
		return plugin.getConfig().getString("mysql.port");
	}
	public String getDB() {
		return plugin.getConfig().getString("mysql.database");
	}
	public String getUsername() {
		return plugin.getConfig().getString("mysql.username");
	}
	public String getPassword() {
		return plugin.getConfig().getString("mysql.password");
	}
	
	/**
	 * Returns null both when no row matches and when the query fails; saveMinelets relies on null
	 * to choose between insert and update. The DECIMAL balance is read back with getInt.
	 */
	public Integer getMinelets(String playername) {
		try {
			getMinelets.setString(1, playername);
			ResultSet result =getMinelets.executeQuery();
			if(result.next()) return result.getInt("balance");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The int balance is bound with setDouble into the DECIMAL column. A player with no row is
	 * matched by no row, so nothing changes.
	 */
	public void updateMinelets(String playername, int balance){
		try {
			// Parameter order follows the SQL: balance is first and the player name second.
			updateMinelets.setDouble(1, balance);
			updateMinelets.setString(2, playername);
			updateMinelets.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the balance: it inserts a row when none exists and otherwise overwrites the stored
	 * value.
	 */
	public void saveMinelets(String playername, int balance) {
		try {
			if(getMinelets(playername) == null){
				// Binding order follows the INSERT column list: key first, balance second.
				addMinelets.setString(1, playername);
				addMinelets.setDouble(2, balance);
				addMinelets.execute();
			}else{
				updateMinelets(playername, balance);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	@EventHandler
	public void interact(PlayerInteractEvent e) {
		// The trigger is the end portal frame of minelet 1 or 2. The clicked block's coordinates
		// place the effects.
		if (e.getClickedBlock() != null && e.getClickedBlock().getType() == Material.ENDER_PORTAL_FRAME
				&& ((mine1 != null && e.getClickedBlock().equals(mine1.getBlock())) || (mine2 != null && e.getClickedBlock().equals(mine2.getBlock())))) {
			// The balance is keyed by the player's current name.
			Integer minelets = getMinelets(e.getPlayer().getName());
			// A missing row and a zero balance both fall through to the "notenought" message.
			if (minelets != null && minelets != 0) {
				final int x = e.getClickedBlock().getX();
				final int y = e.getClickedBlock().getY();
				final int z = e.getClickedBlock().getZ();

				// The reward is drawn before the in-use check; for a list of three keys,
				// nextInt(3) yields 0, 1 or 2.
				final String win = rewardlist.get(random.nextInt(rewardlist.size()));
				
				// One flag and the armorStands1 hologram guard both minelets, so only one roll runs
				// at a time.
				if (minelet1OnUse) return;
				
				// Hides the title while the roll plays; the reveal task shows it again with new
				// text.
				for(ArmorStand as : armorStands1){
					as.setCustomNameVisible(false);
				}

				minelet1OnUse = true;
				world = e.getClickedBlock().getWorld().getName();

				new BukkitRunnable() {

					@Override
					public void run() {
						
						// Runs at 110 ticks, the same tick as the y+1 firework, and replaces the
						// title with messages.found followed by the reward's display name.
						for(ArmorStand as : armorStands1){
							as.setCustomNameVisible(true);
							as.setCustomName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.found") + " " + getConfig().getString("rewards." + win + ".name")));
						}

						// Two blocks above the frame, with +0.5 on x and z to centre the item over
						// the block.
						Location location = new Location(Bukkit.getWorld(world), x + 0.5, y + 2, z + 0.5);
						
						// The configured item name is upper-cased to match Material constant
						// names, so lower-case config values resolve too.
						final Item item = Bukkit.getWorld(world).dropItem(location, new ItemStack(Material.getMaterial(plugin.getConfig().getString("rewards." + win + ".item").toUpperCase())));
						
						// The maximum pickup delay keeps players from taking the display item, and
						// zero velocity keeps it hovering in place.
						item.setPickupDelay(Integer.MAX_VALUE);
						item.setVelocity(new Vector(0, 0, 0));
						
						new BukkitRunnable() {

							@Override
							public void run() {
								// Runs 210 ticks after the reveal: it removes the display item,
								// restores the title and clears the flag so the next roll can
								// start.
								item.remove();
								for(ArmorStand as : armorStands1){	
									as.setCustomName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.mineletitle")));
								}
								minelet1OnUse = false;
							}
						}.runTaskLater(plugin, 20 * 10 + 10);
					}
				}.runTaskLater(this, 20 * 5 + 10);

				// The unit is spent as soon as the roll starts, 120 ticks before the reward
				// command runs.
				saveMinelets(e.getPlayer().getName(), minelets -1);

				// nextInt(17) gives 0..16, so the argument is 1..17, exactly the range getColor
				// maps, and the colour is never null.
				final Color randomcolor = getColor(random.nextInt(17) + 1);
				
				// Fireworks descend one block per step: y+10 at 10 ticks, y+9 at 20, y+8 at 30,
				// then y+7 at 50 and on every 10 ticks to y+1 at 110. A large ball at the block
				// itself follows at 120.
				new BukkitRunnable() {

					@Override
					public void run() {
						fireEffect(new Location(Bukkit.getWorld(world), x, y + 10, z) , Type.BURST, randomcolor);
					
					}
				}.runTaskLater(this, 10);
				
				new BukkitRunnable() {

					@Override
					public void run() {
						fireEffect(new Location(Bukkit.getWorld(world), x, y + 9, z) , Type.BURST, randomcolor);
					
					}
				}.runTaskLater(this, 20);
				
				new BukkitRunnable() {

					@Override
					public void run() {
						fireEffect(new Location(Bukkit.getWorld(world), x, y + 8, z) , Type.BURST, randomcolor);
					
					}
				}.runTaskLater(this, 20 + 10);
				
				new BukkitRunnable() {

					@Override
					public void run() {
						fireEffect(new Location(Bukkit.getWorld(world), x, y + 7, z) , Type.BURST, randomcolor);
					
					}
				}.runTaskLater(this, 20 * 2 + 10);
				
				new BukkitRunnable() {

					@Override
					public void run() {
						fireEffect(new Location(Bukkit.getWorld(world), x, y + 6, z) , Type.BURST, randomcolor);
					
					}
				}.runTaskLater(this, 20 * 2 + 10 + 10);
				
				new BukkitRunnable() {

					@Override
					public void run() {
						fireEffect(new Location(Bukkit.getWorld(world), x, y + 5, z) , Type.BURST, randomcolor);
					
					}
				}.runTaskLater(this, 20 * 3 + 10);
				
				new BukkitRunnable() {

					@Override
					public void run() {
						fireEffect(new Location(Bukkit.getWorld(world), x, y + 4, z) , Type.BURST, randomcolor);
					
					}
				}.runTaskLater(this, 20 * 3 + 10 + 10);
				
				new BukkitRunnable() {

					@Override
					public void run() {
						fireEffect(new Location(Bukkit.getWorld(world), x, y + 3, z) , Type.BURST, randomcolor);
					
					}
				}.runTaskLater(this, 20 * 4 + 10);
								
				new BukkitRunnable() {

					@Override
					public void run() {
						fireEffect(new Location(Bukkit.getWorld(world), x, y + 2, z) , Type.BURST, randomcolor);
					
					}
				}.runTaskLater(this, 20 * 4 + 10 + 10);	
				
				new BukkitRunnable() {

					@Override
					public void run() {
						fireEffect(new Location(Bukkit.getWorld(world), x, y + 1, z) , Type.BURST, randomcolor);
					
					}
				}.runTaskLater(this, 20 * 5 + 10);							
				
				
				new BukkitRunnable() {

					@Override
					public void run() {	
						fireEffect(new Location(Bukkit.getWorld(world), x, y, z) , Type.BALL_LARGE, randomcolor);	
						
						// The reward command runs as the console, with every "$player$" replaced
						// by the clicking player's name, which is read from the captured event 120
						// ticks after the click.
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), plugin.getConfig().getString("rewards." + win + ".command").replace("$player$", e.getPlayer().getName()));
					}
				}.runTaskLater(this, 20 * 5 + 10 + 10);	
			}else{
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("messages.notenought")));
			}
			return;
		}
	}	
	
	/**
	 * Power 0 together with detonation one tick after spawning makes the burst appear at loc
	 * instead of flying upward. The firework spawns in the world named by the world field, not in
	 * loc's world.
	 */
	public void fireEffect(Location loc,  Type type, Color color){
        FireworkEffect effect = FireworkEffect.builder().trail(false).flicker(false).withColor(color).withFade(color)
                .with(type).build();
		final Firework firework = Bukkit.getWorld(world).spawn(loc, Firework.class);
		FireworkMeta data = firework.getFireworkMeta();
        data.addEffect(effect);
		data.setPower(0);
		firework.setFireworkMeta(data);
		
		new BukkitRunnable() {
			
			@Override
			public void run() {
				firework.detonate();
			}
		}.runTaskLater(this, 1);
	}
	
	/**
	 * Maps 1..17 to seventeen named Bukkit colours in alphabetical order; any other value returns
	 * null.
	 */
	private static Color getColor(int i) {
        switch (i) {
            case 1:
                return Color.AQUA;
            case 2:
                return Color.BLACK;
            case 3:
                return Color.BLUE;
            case 4:
                return Color.FUCHSIA;
            case 5:
                return Color.GRAY;
            case 6:
                return Color.GREEN;
            case 7:
                return Color.LIME;
            case 8:
                return Color.MAROON;
            case 9:
                return Color.NAVY;
            case 10:
                return Color.OLIVE;
            case 11:
                return Color.ORANGE;
            case 12:
                return Color.PURPLE;
            case 13:
                return Color.RED;
            case 14:
                return Color.SILVER;
            case 15:
                return Color.TEAL;
            case 16:
                return Color.WHITE;
            case 17:
                return Color.YELLOW;
        }
        return null;
    }

	// Asks SpigotMC whether this copy may run; fails the enable only on an explicit "false"
	private static void loadConfig0() {

        try {
            final URLConnection con = new URL(
                    "http://www.spigotmc.org/api/resource.php?user_id=USER_ID&resource_id=RESOURCE_ID&nonce=2051441908").openConnection();
            // With a one-second connect timeout and a one-second read timeout, an unreachable host
            // delays enabling by about two seconds before the IOException is swallowed.
            con.setConnectTimeout(1000);
            con.setReadTimeout(1000);
            final String response = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();

            // Only the first response line is compared. The RuntimeException is not an
            // IOException, so it escapes the catch and propagates out of onEnable.
            if("false".equals(response))
                throw new RuntimeException("Access to this plugin has been disabled due to piracy! Please contact SpigotMC!");
        } catch (final IOException ex) {
        }

    }
}
