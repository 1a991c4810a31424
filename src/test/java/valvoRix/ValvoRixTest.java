/*
 * Drives the plugin end to end through the stub server. Before each test a fresh folder gets an
 * extra world, oldworld, and start loads the main world and then enables the plugin that
 * plugin.yml names. Start clears earlier worlds, players and commands first. Tests type lines
 * through run, where a "Name: " prefix makes that player the sender. They then check the printed
 * text, the loaded worlds and the files under the folder.
 */
package valvoRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ValvoRixTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void start() throws Exception {
		folder.newFolder("oldworld");
		folder.newFile("oldworld/level.dat");
		Bukkit.start(folder.getRoot());
	}

	private String run(String... lines) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Autoflush with UTF-8 keeps the bullet characters intact, and the stub prints every
		// message and teleport to System.out, so all of it is captured here.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		for(String line : lines) {
			Bukkit.dispatch(line);
		}
		System.setOut(console);
		// Drops each section sign and the character after it, which are the colour codes, so
		// "§aDone" compares as "Done".
		return out.toString(StandardCharsets.UTF_8).replaceAll("\u00a7.", "");
	}

	private String read(String path) throws Exception {
		return Files.readString(new File(folder.getRoot(), path).toPath());
	}

	@Test
	public void enableListsAndLoadsWorldsWithLevelDat() throws Exception {
		assertTrue(read("plugins/ValvoRix/Worlds.yml").matches("Worlds to Load: \\[(world, oldworld|oldworld, world)]\n"));
		// The stub looks worlds up ignoring case, so this also checks that the loaded name stays
		// lowercase.
		assertEquals("oldworld", Bukkit.getWorld("OldWorld").getName());
	}

	@Test
	public void helpListsCommands() {
		// Three pieces means "/WM Types" appears twice, once for each help output; dispatch strips
		// the slash and lowercases the command word.
		assertEquals(3, run("wm", "/ValvoRix help").split("/WM Types").length);
	}

	@Test
	public void createMakesCapitalisedWorldOfType() throws Exception {
		assertTrue(run("wm create mars flat", "wm create venus LargeBiomes").endsWith("Created World: Venus\n"));
		// The stub writes the chosen type's enum name as the text of level.dat, so this shows
		// which type the plugin asked for.
		assertEquals("FLAT", read("Mars/level.dat"));
		assertEquals("LARGE_BIOMES", read("Venus/level.dat"));
		assertTrue(read("plugins/ValvoRix/Worlds.yml").contains("Mars, Venus]"));
	}

	@Test
	public void deleteSendsPlayersToWorldAndRemovesWorld() throws Exception {
		// Steve's line brings him online at the main world's spawn, and the console then moves him
		// to Mars.
		run("wm create mars normal", "Steve: wm", "wm tp mars steve");
		assertTrue(run("wm delete MARS").contains("Steve teleported to world"));
		assertNull(Bukkit.getWorld("Mars"));
		assertFalse(new File(folder.getRoot(), "Mars").exists());
		assertFalse(read("plugins/ValvoRix/Worlds.yml").contains("Mars"));
		assertTrue(run("wm delete oldworld").endsWith("Deleted World\n"));
		assertFalse(new File(folder.getRoot(), "oldworld").exists());
		Bukkit.start(folder.getRoot());
		assertNull(Bukkit.getWorld("oldworld"));
	}

	@Test
	public void teleportMovesPlayerToSpawn() {
		// Dispatch handles op itself and prints nothing, and the exact match also shows that Steve
		// gets no "[to Steve]" message.
		assertEquals("Steve teleported to oldworld (CHORUS_FRUIT)\n", run("op Steve", "Steve: /wm tp oldworld"));
		assertEquals("Steve teleported to world (CHORUS_FRUIT)\n", run("wm teleport world Steve"));
	}

	@Test
	public void typesListsWorldTypes() {
		assertEquals("Valid World Types:\n\u2219 Normal\n\u2219 Flat\n\u2219 LargeBiomes\n", run("wm types"));
	}

	@Test
	public void listShowsLoadedWorlds() {
		assertEquals("Loaded Worlds:\n \u2219 World\n \u2219 Oldworld\n", run("wm list"));
	}

	@Test
	public void refusesWithoutPermission() {
		String out = run("Alex: wm", "Alex: wm create mars flat", "Alex: wm delete oldworld", "Alex: wm tp world", "Alex: wm types", "Alex: wm list");
		// Alex is not op, and the stub grants permissions only to ops, so six refusals split the
		// text into 7 pieces.
		assertEquals(7, out.split("do not have permission").length);
		assertNull(Bukkit.getWorld("Mars"));
	}

	@Test
	public void createRefusesBadInput() {
		assertTrue(run("wm create pluto").startsWith("Correct Usage"));
		assertEquals("round is not a valid world type.\n", run("wm create Pluto round"));
		assertEquals("OLDWORLD is already a world.\n", run("wm create OLDWORLD flat"));
		assertNull(Bukkit.getWorld("Pluto"));
	}

	@Test
	public void teleportRefusesUnknownWorldOfflinePlayerAndConsole() {
		assertEquals("pluto is not a valid world.\n", run("wm tp pluto"));
		// Bob never typed a line, so the stub has no online player of that name.
		assertEquals("Bob is not currently online.\n", run("wm tp oldworld Bob"));
		assertEquals("Please specify a player to teleport.\n", run("wm tp oldworld"));
	}

	@Test
	public void deleteRefusesUnknownWorldAndWorldWithPlayersButNowhereToSend() throws Exception {
		assertEquals("pluto is not a valid world.\n", run("wm delete pluto"));
		// The stub never unloads the main world "world", even when nobody is in it.
		assertTrue(run("wm delete world").endsWith("Could not unload it\n"));
		assertTrue(run("Steve: wm", "wm delete world").endsWith("Unsure where to send players\n"));
		assertEquals("NORMAL", read("world/level.dat"));
		assertTrue(read("plugins/ValvoRix/Worlds.yml").matches("(?s).*\\bworld\\b.*"));
	}
}
