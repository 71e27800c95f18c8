/*
 * Runs the Minelets plug-in through the Server console and scheduler and checks what it prints,
 * what it writes to config.yml and what it keeps in the minelets table. One shared buffer takes
 * all standard output, and run, restart and ticks each clear it first, so each returns only the
 * text of its own step. Before each test the data folder is wiped, the server starts so the
 * plug-in rebuilds config.yml and its table, and rows whose uuid begins with Test are dropped.
 * After each test, stop disables the plug-in, so the next start loads it anew.
 */
package com.sybevio.MineLet;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Server;

/** Each job from the stand-in server's console, against the MariaDB of config.yml. */
class MineletsTest {

	/**
	 * The plug-in manager puts the data folder for target/classes beside that folder, under the
	 * plug-in's name.
	 */
	static final Path data = Path.of("target", "Minelets");
	static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	static Connection database;

	@BeforeAll
	static void connect() throws SQLException {
		// Set once, before any start, so everything the server, the plug-in and the tests print
		// lands in out.
		System.setOut(new PrintStream(out, true, UTF_8));
		database = DriverManager.getConnection("jdbc:mysql://localhost:3306/minelets", "root", "");
	}

	@BeforeEach
	void start() throws Exception {
		if (Files.exists(data)) {
			try (Stream<Path> files = Files.walk(data)) {
				// Reverse order deletes files before the folders that hold them, since File.delete
				// leaves a non-empty folder in place; with config.yml gone, every test starts from
				// the jar's copy with no stored locations.
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		restart();
		// Runs after restart because the plug-in makes the minelets table on enable; rows under
		// other names stay.
		database.createStatement().execute("DELETE FROM minelets WHERE uuid LIKE 'Test%'");
	}

	@AfterEach
	void stop() {
		run("stop");
	}

	static String restart() throws Exception {
		out.reset();
		Server.start(new File("target/classes"));
		return out.toString(UTF_8);
	}

	static String run(String... lines) {
		out.reset();
		for (String line : lines) {
			Server.handle(line);
		}
		return out.toString(UTF_8);
	}

	/**
	 * Each call is one tick and runs the tasks due by then; 20 calls make one second of server
	 * time.
	 */
	static String ticks(int count) {
		out.reset();
		for (int i = 0; i < count; i++) {
			Bukkit.getScheduler().tick();
		}
		return out.toString(UTF_8);
	}

	static Integer balance(String name) throws SQLException {
		PreparedStatement query = database.prepareStatement("SELECT balance FROM minelets WHERE uuid=?");
		query.setString(1, name);
		ResultSet result = query.executeQuery();
		// Null where the name has no row, which tells a player never stored apart from a zero
		// balance.
		return result.next() ? result.getInt(1) : null;
	}

	static String placeMinelet1() throws Exception {
		// The restart places the minelet from the location that setminelet stored; the return
		// value is only that restart's log.
		run("op TestOp", "tp TestOp 10 64 -3", "as TestOp setminelet 1", "stop");
		return restart();
	}

	@Test
	void startMakesTheTableAndPlacesMineletsWithTitles() throws Exception {
		assertTrue(database.getMetaData().getTables("minelets", null, "minelets", null).next());
		assertTrue(Files.exists(data.resolve("config.yml")));
		String log = placeMinelet1();
		assertTrue(log.contains("Has enabled."), log);
		assertEquals(Material.ENDER_PORTAL_FRAME, Bukkit.getWorld("world").getBlockAt(10, 64, -3).getType());
		assertTrue(log.contains("at world 10.0 64.0 -3.0 named §5§lMinelet"), log);
	}

	@Test
	void setplayermineletsSetsTheBalanceForAdminsOnly() throws SQLException {
		assertTrue(run("setplayerminelets TestSet 5").contains("Minelets setted."));
		assertEquals(5, balance("TestSet"));
		assertTrue(run("as TestSet setplayerminelets TestSet 9").contains("[to TestSet] §cYou dont have permission: minelets.admin"));
		assertEquals(5, balance("TestSet"));
		// The console's messages print bare, so the newline checks that the usage line stands
		// alone after the issued-command line.
		assertTrue(run("setplayerminelets TestSet").contains("\n/setplayerminelets <player> <amount>"));
	}

	@Test
	void addplayermineletsAddsToTheBalanceOrStartsFromNothing() throws SQLException {
		run("setplayerminelets TestAdd 5", "addplayerminelets TestAdd 3", "addplayerminelets TestNew 3");
		assertEquals(8, balance("TestAdd"));
		assertEquals(3, balance("TestNew"));
		// Server.handle prints any exception's trace into out, so no trace may appear here.
		String said = run("addplayerminelets", "addplayerminelets TestAdd");
		assertFalse(said.contains("Exception"), said);
		assertEquals(8, balance("TestAdd"));
	}

	@Test
	void mineletsShowsTheBalanceOrZero() {
		String said = run("setplayerminelets TestShow 8", "as TestShow minelets", "as TestNone minelets");
		assertTrue(said.contains("[to TestShow] §aYou have §e8 §aminelets."), said);
		assertTrue(said.contains("[to TestNone] §aYou have §e0 §aminelets."), said);
	}

	@Test
	void setmineletStoresTheOperatorsPlaceAndRefusesOthers() throws Exception {
		String said = run("op TestAlex", "tp TestAlex 10 64 -3", "as TestAlex setminelet 1", "as TestAlex setminelet", "setminelet 2", "as TestBob setminelet 2");
		String config = Files.readString(data.resolve("config.yml"));
		assertTrue(config.contains("locations:\n  '1':\n    x: 10.0\n    y: 64.0\n    z: -3.0\n    world: world"), config);
		assertFalse(config.contains("'2'"), config);
		assertTrue(said.contains("[to TestAlex] §eUse /setminelet + (1 or 2)"), said);
		assertTrue(said.contains("\n§cThat command only can be used by players"), said);
		assertTrue(said.contains("[to TestBob] §6This server is running Minelets v1.0 "), said);
	}

	@Test
	void aRollChargesOneShowsTheRewardRunsItsCommandAndFreesTheMinelet() throws Exception {
		placeMinelet1();
		// The second click falls while the first roll runs and must not charge again, so 2 drops
		// to 1.
		run("setplayerminelets TestRoll 2", "click TestRoll 10 64 -3", "click TestRoll 10 64 -3");
		assertEquals(1, balance("TestRoll"));
		String shown = ticks(110);
		assertTrue(shown.contains("spawned Firework #") && shown.contains("at world 10.0 74.0 -3.0") && shown.contains("at world 10.0 65.0 -3.0"), shown);
		// The item lies at the block's centre, two blocks up: 10+0.5, 64+2, -3+0.5.
		assertTrue(shown.matches("(?s).*renamed ArmorStand #\\d+ at world 10.0 64.0 -3.0 named §aYou found: .*spawned Item #\\d+ at world 10.5 66.0 -2.5 of .*"), shown);
		// In ticks 111 to 120 after the click, the reward's command runs from the console.
		assertTrue(ticks(10).contains("CONSOLE issued server command: /give TestRoll "));
		// This brings the count to 319 ticks; the minelet is still busy then, so the next click
		// charges nothing.
		ticks(199);
		run("click TestRoll 10 64 -3");
		assertEquals(1, balance("TestRoll"));
		// Tick 320 frees it: the item goes and the title takes back its name.
		String back = ticks(1);
		assertTrue(back.contains("removed Item #") && back.contains("named §5§lMinelet"), back);
		run("click TestRoll 10 64 -3");
		assertEquals(0, balance("TestRoll"));
		assertTrue(run("click TestPoor 10 64 -3").contains("[to TestPoor] §cYou have no minelets."));
		assertNull(balance("TestPoor"));
	}

	@Test
	void mineletTwoAloneHasItsTitleAndRolls() throws Exception {
		run("op TestOp", "tp TestOp 20 64 5", "as TestOp setminelet 2", "stop");
		assertTrue(restart().contains("at world 20.0 64.0 5.0 named §5§lMinelet"));
		run("setplayerminelets TestTwo 2", "click TestTwo 20 64 5");
		String shown = ticks(320);
		assertTrue(shown.contains("CONSOLE issued server command: /give TestTwo ") && shown.contains("removed Item #"), shown);
		run("click TestTwo 20 64 5");
		assertEquals(0, balance("TestTwo"));
	}

	@Test
	void stopRemovesTheTitles() throws Exception {
		placeMinelet1();
		String log = run("stop");
		assertTrue(log.contains("Has disabled."), log);
		assertTrue(log.contains("removed ArmorStand #"), log);
		// The one world lives for the whole test run, so this also needs every earlier test's
		// entities to be gone.
		assertTrue(Bukkit.getWorld("world").getEntities().isEmpty());
	}

	@Test
	void aDatabaseOutOfReachDisablesThePlugin() throws Exception {
		placeMinelet1();
		run("stop");
		Path config = data.resolve("config.yml");
		// Moves the plug-in's database to port 1, where the test expects the connection on enable
		// to fail; the replace needs config.yml to hold port: 3306 exactly as written.
		Files.writeString(config, Files.readString(config).replace("port: 3306", "port: 1"));
		String log = restart();
		assertTrue(log.contains("[SEVERE] [Minelets] Has disabled because"), log);
		assertFalse(log.contains("ArmorStand") || log.contains("Error while enabling"), log);
		// PluginCommand refuses every command of a disabled plug-in before its executor runs.
		assertTrue(run("setplayerminelets TestOut 5").contains("is disabled"));
		assertNull(balance("TestOut"));
	}
}
