/*
 * Drives the plug-in through the CraftServer stub by typing lines as one player, then checks the
 * messages that player received, where it stands and the config.yml saved under FWarp. Each test
 * starts a new server on an empty temporary folder, so no warp carries over between tests.
 */
package com.github.evvavex.warp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_5_R2.CraftServer;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

public class WarpTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private CraftServer server;
	/**
	 * Holds only these five permission names; setWithoutPermissionStoresNothing replaces the field
	 * with a player holding none, and type then sends as that player.
	 */
	private Player player = new Player("advancedwarp.set",
			"advancedwarp.setwarp", "advancedwarp.list", "advancedwarp.remove",
			"advancedwarp.removewarp");

	@Before
	public void start() throws Exception {
		server = new CraftServer(folder.getRoot());
	}

	private void type(String... lines) {
		for (String line : lines) {
			server.chat(player, line);
		}
	}

	private void moveTo(double x, double y, double z) {
		player.teleport(new Location(player.getWorld(), x, y, z));
	}

	private String at() {
		Location l = player.getLocation();
		// Doubles print with a decimal point, so after moveTo(10, 70, -5) this gives "10.0 70.0
		// -5.0".
		return l.getX() + " " + l.getY() + " " + l.getZ();
	}

	/**
	 * Reads the file on disk, so it sees only what the plug-in has saved, and throws if nothing
	 * was written.
	 */
	private Map<String, Object> config() throws Exception {
		try (Reader in = new FileReader(new File(folder.getRoot(),
				"FWarp/config.yml"))) {
			return new Yaml().load(in);
		}
	}

	@Test
	public void enableLeavesEmptyCommandList() throws Exception {
		assertEquals(Collections.emptyList(), config().get("Commands"));
	}

	@Test
	public void setWarpsAndGoToEach() throws Exception {
		// A set with no warp name must send nothing and store nothing.
		type("/fwarp set");
		assertTrue(player.received.isEmpty());
		assertEquals(Collections.emptyList(), config().get("Commands"));
		moveTo(10, 70, -5);
		type("/fwarp set home");
		moveTo(-3, 65, 8);
		type("/fsetwarp spawn");
		// The three set lines together give exactly one success message.
		assertEquals(Arrays.asList("\u00A7cWarp set successfully!"),
				player.received);
		// A warp name typed as a command moves the player to where that warp was set.
		type("/home");
		assertEquals("10.0 70.0 -5.0", at());
		type("/spawn");
		assertEquals("-3.0 65.0 8.0", at());
	}

	@Test
	public void listShowsFiveNewestAPage() {
		// Six warps, newest first and five a page: page 1 holds w6 to w2, and page 2 holds only
		// w1.
		for (int i = 1; i <= 6; i++) {
			type("/fwarp set w" + i);
		}
		player.received.clear();
		type("/fwarp list");
		assertEquals(Arrays.asList("\u00A7eWarp List: Page 1 of 2",
				"\u00A7e - w6", "\u00A7e - w5", "\u00A7e - w4", "\u00A7e - w3",
				"\u00A7e - w2"), player.received);
		player.received.clear();
		type("/fwarplist 2");
		assertEquals(Arrays.asList("\u00A7eWarp List: Page 2 of 2",
				"\u00A7e - w1"), player.received);
	}

	@Test
	public void removedWarpsAreGone() {
		moveTo(10, 70, -5);
		// The list is cleared next, so only the message from the second removal is checked.
		type("/fsetwarp spawn", "/fwarp set home", "/fremovewarp spawn");
		player.received.clear();
		type("/fwarp remove home");
		assertEquals(Arrays.asList("\u00A7cWarp removed successfully!"),
				player.received);
		type("/fwarp list");
		assertFalse(player.received.contains("\u00A7e - home"));
		assertFalse(player.received.contains("\u00A7e - spawn"));
		moveTo(0, 64, 0);
		type("/home", "/spawn");
		assertEquals("0.0 64.0 0.0", at());
	}

	@Test
	public void setWithoutPermissionStoresNothing() throws Exception {
		player = new Player();
		type("/fwarp set home");
		assertEquals(Arrays.asList("\u00A7cYou don't have permission!"),
				player.received);
		assertEquals(Collections.emptyList(), config().get("Commands"));
		// The stub config keeps each whole path as one flat key, which is what this lookup checks.
		assertFalse(config().containsKey("Warps.home.x"));
	}

	@Test
	public void fwarpAloneShowsHelp() {
		type("/fwarp");
		assertEquals(5, player.received.size());
		assertTrue(player.received
				.contains("\u00A7c/fwarp set <warpname> - set a warp"));
	}

	@Test
	public void warpOutlivesRestart() throws Exception {
		moveTo(10, 70, -5);
		type("/fwarp set home");
		// stop runs onDisable, and the new server reads the same folder, so /home works only if
		// the warp was saved to disk.
		server.stop();
		server = new CraftServer(folder.getRoot());
		moveTo(0, 64, 0);
		type("/home");
		assertEquals("10.0 70.0 -5.0", at());
	}
}
