/*
 * Runs the lobby plug-in end to end: each test may write a config.yml, builds a Server over
 * target/classes, which loads and enables the plug-in at once, then feeds console lines through
 * handle and asserts on the captured standard output. Writing the file after start, with no new
 * start, is how tests check that /simplelobby re-reads it from disk. A second start in one test
 * brings a new Server with no players or worlds from the first.
 */
package com.altenia.simplelobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Test;
import org.yaml.snakeyaml.Yaml;

/**
 * Starts the plug-in in the stand-in server from its class folder, as from a jar, and drives it
 * through console lines.
 */
public class SimpleLobbyTest {

	/**
	 * Must match the data folder Server hands the plug-in, target/ plus the plugin.yml name, or
	 * these files go unread.
	 */
	private static final File CONFIG = new File("target/SimpleLobby/config.yml");
	private Server server;

	/** Starts from an empty data folder, or from one whose config.yml holds just these lines. */
	private void start(String config) throws Exception {
		CONFIG.delete();
		if (config != null) {
			write(config);
		}
		// The constructor already enables the plug-in, so any config must be written before this
		// line.
		server = new Server(new File("target/classes"));
	}

	/** Leaves the data folder empty for the next start, as the README's start line finds it after the build. */
	@After
	public void stop() {
		CONFIG.delete();
	}

	private static void write(String config) throws IOException {
		// On a first run the folder is missing, and Files.write creates no parent folders.
		CONFIG.getParentFile().mkdirs();
		Files.write(CONFIG.toPath(), config.getBytes());
	}

	/** What the server prints for these console lines. */
	private String run(String... lines) {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			for (String line : lines) {
				server.handle(line);
			}
		} finally {
			System.setOut(console);
		}
		// Every printed line, [to NAME] and [proxy] lines included, each ending in a newline.
		return out.toString();
	}

	@Test
	public void startWritesEveryDefaultAndTheTorchNeedsItEnabledThen() throws Exception {
		start(null);
		Yaml yaml = new Yaml();
		Object defaults = yaml.load(new FileInputStream("target/classes/config.yml"));
		assertEquals(defaults, yaml.load(new FileInputStream(CONFIG)));

		start("invis-torch: {enabled: false}");
		// Enabled on disk only before /simplelobby, so the torch item appearing proves the console
		// reload re-read the file.
		write("invis-torch: {enabled: true}");
		String out = run("/simplelobby", "join Alice world", "click Alice", "info Alice");
		assertTrue(out.contains("SimpleLobby Version: 1.0 reloaded.") && out.contains("[REDSTONE_TORCH_ON named"));
		assertFalse(out.contains("invisible"));
	}

	@Test
	public void joiningTheLobbySetsUpThePlayerByRank() throws Exception {
		start("admin-creative: true");
		String out = run("join Alice world", "quit Alice", "join Alice world", "info Alice", "join Ann world admin",
				"join Otto world op", "info Ann", "info Otto");
		// Nothing precedes this, as lobby joins and quits print no message; the reused Player
		// still holds one torch after rejoining.
		assertTrue(out.startsWith("Alice: ADVENTURE, health 20.0, food 20, saturation 10.0, at world 0.0 64.0 0.0, "
				+ "items [REDSTONE_TORCH_ON named Invisibility Torch], effects [SPEED 2, JUMP 1]"));
		assertTrue(out.contains("Ann: CREATIVE") && out.contains("Otto: CREATIVE"));

		start(null);
		out = run("join Otto world op", "info Otto", "quit Otto", "join Otto nether", "info Otto");
		assertTrue(out.startsWith("Otto: ADVENTURE"));
		assertTrue(out.contains("Otto joined the game\nOtto: ADVENTURE, health 20.0, food 20, saturation 10.0, at nether "
				+ "0.0 64.0 0.0, items [REDSTONE_TORCH_ON named Invisibility Torch], effects []"));
	}

	@Test
	public void joiningTeleportsToTheSpawnFromTheLobbyOnly() throws Exception {
		start("spawn: {x: 1.5, y: 70, z: -3}");
		String out = run("join Alice world", "join Bob nether", "info Alice", "info Bob");
		// Only the lobby player goes to the configured spawn, with y 70 printed as 70.0; Bob stays
		// at 0 64 0.
		assertTrue(out.contains("Alice: ADVENTURE, health 20.0, food 20, saturation 10.0, at world 1.5 70.0 -3.0"));
		assertTrue(out.contains("at nether 0.0 64.0 0.0"));
	}

	@Test
	public void quitMessageIsEmptiedInTheLobbyOnly() throws Exception {
		start(null);
		// Alice is in the lobby world, so neither her join nor her quit prints.
		assertEquals("Bob joined the game\nBob left the game\n",
				run("join Alice world", "join Bob nether", "quit Alice", "quit Bob"));
	}

	@Test
	public void godModeHealsAndCancelsDamageInTheLobbyOnly() throws Exception {
		start("on-login: {heal-feed: false}");
		assertTrue(run("join Bob nether", "damage Bob", "info Bob").contains("health 15.0"));
		// Nether damage takes Bob from 20 to 15, as Server subtracts 5; despite heal-feed off,
		// rejoining the lobby restores 20 and damage there is cancelled.
		assertTrue(run("quit Bob", "join Bob world", "damage Bob", "info Bob").contains("damage cancelled\nBob: ADVENTURE, health 20.0"));
	}

	@Test
	public void hungerAndWeatherStopInTheLobbyOnly() throws Exception {
		start(null);
		String out = run("join Alice world", "join Bob nether", "hunger Alice", "hunger Bob", "info Bob", "weather world",
				"weather nether");
		assertTrue(out.startsWith("Bob joined the game\nhunger cancelled\nBob: SURVIVAL, health 20.0, food 19,"));
		// World weather is cancelled, while nether's storm flag flips from false to true and
		// prints rain.
		assertTrue(out.endsWith("weather cancelled\nWeather in nether: rain\n"));
	}

	@Test
	public void chatAndDropsStopForPlainPlayersInTheLobbyOnly() throws Exception {
		start(null);
		String out = run("join Alice world", "join Ann world admin", "join Otto world op", "join Bob nether",
				"chat Alice hi", "chat Ann hi", "chat Otto hi", "chat Bob hi", "drop Alice", "drop Ann", "drop Otto");
		// Only plain Alice in the lobby has chat and drops refused; admins, ops and players in
		// other worlds are untouched.
		assertTrue(out.startsWith("Bob joined the game\n[to Alice] \u00a7cChat is disabled in the lobby.\nchat cancelled\n"
				+ "<Ann> hi\n<Otto> hi\n<Bob> hi\ndrop cancelled\nAnn drops"));
		assertTrue(out.contains("Otto drops"));
	}

	@Test
	public void torchHidesAndShowsOtherPlayers() throws Exception {
		start(null);
		String out = run("join Ann world admin", "join Bob world", "join Alice world", "click Alice", "info Alice",
				"click Alice", "info Alice", "click Ann", "info Ann");
		// The first click swaps in an unnamed off torch and hides only Bob: Ann, the admin, isn't
		// listed, and hidePlayer skips Alice herself.
		assertTrue(out.contains("[REDSTONE_TORCH_OFF], effects [SPEED 2, JUMP 1], hidden [Bob]"));
		assertTrue(out.contains("[REDSTONE_TORCH_ON], effects [SPEED 2, JUMP 1], hidden []"));
		assertTrue(out.endsWith("Ann: CREATIVE, health 20.0, food 20, saturation 10.0, at world 0.0 64.0 0.0, "
				+ "items [REDSTONE_TORCH_ON named Invisibility Torch], effects [SPEED 2, JUMP 1], hidden []\n"));
	}

	@Test
	public void serverSendsAConnectRequestWhenEnabled() throws Exception {
		start(null);
		assertEquals("You must be a player to use this command!\n[to Alice] This feature is disabled SimpleLobby config!"
				+ " (Is this an error? Let us know on the bukkit page!)\n", run("/server hub", "join Alice world", "Alice /server hub"));
		start("bungee-server: true");
		// A bare /server makes PluginCommand send the usage with <command> replaced by the label;
		// /server hub reaches the [proxy] printout as a Connect request.
		assertEquals("[to Alice] /server <server>\n[proxy] Alice connects to server hub\n",
				run("join Alice world", "Alice /server", "Alice /server hub"));
	}

	@Test
	public void simplelobbyShowsTheVersionAndReloadsForAdmins() throws Exception {
		start(null);
		write("disable-chat: false");
		String out = run("join Alice world", "Alice /simplelobby", "chat Alice a", "join Ann world admin",
				"Ann /simplelobby", "chat Alice b");
		// Alice's own /simplelobby only shows the version, so chat stays off until Ann, with
		// lobby.admin, reloads the file rewritten after start.
		assertTrue(out.contains("[to Alice] \u00a7aSimpleLobby Version 1.0\n") && out.contains("chat cancelled\n"));
		assertTrue(out.endsWith("SimpleLobby reloaded.\n<Alice> b\n"));
	}
}
