/*
 * Runs the Surf plug-in end to end: each test writes console lines to in.txt, starts
 * server.Console in a child JVM whose working folder is a temporary folder, and asserts on
 * substrings of the captured output and of the YAML files under plugins/Surf. Every run is a new
 * process, so state carries from one run to the next only through those files, which the tests
 * that edit config.yml, Kits.yml or arenas.yml between runs rely on.
 */
package de.landafen.surf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test starts the stand-in server in an empty folder under target/, where it loads the plug-in
 * from plugin.yml, and types console lines.
 */
public class SurfTest {
	
	/**
	 * Makes the player named op an operator, creates arena a and sets its spawn where op stands, 1
	 * 70 2 with yaw -90, the position IN_ARENA expects after a join.
	 */
	private static final String[] ARENA = {"op op", "op /surf createarena a", "op tp 1 70 2 -90 0", "op /surf setspawn a"};
	/**
	 * The tp gives no yaw or pitch, so it keeps the current ones, 0 and 0 for a new player; with
	 * the stone and helmet this is the state OWN_BACK expects after leaving.
	 */
	private static final String[] OWN = {"alice op", "alice give STONE", "alice wear IRON_HELMET", "alice tp 5 64 5"};
	/**
	 * P is the config prefix once its & codes have become §, followed by §f; FRESH is full health
	 * and food with zero velocity.
	 */
	private static final String P = "§b[Surf] §f", FRESH = " health 20.0 food 20 velocity 0.0,0.0,0.0 ";
	private static final String IN_ARENA = "alice: world 1.0 70.0 2.0 -90.0 0.0 ADVENTURE" + FRESH;
	/**
	 * The printed slot order is the reverse of the default list in Kits.yml, and the armor stays
	 * empty, so every kit piece sits in the inventory.
	 */
	private static final String KIT = IN_ARENA + "inventory [LEATHER_LEGGINGS, LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_BOOTS, IRON_AXE] armor []\n";
	private static final String OWN_BACK = "alice: world 5.0 64.0 5.0 0.0 0.0 SURVIVAL" + FRESH + "inventory [STONE] armor [IRON_HELMET]\n";
	
	@Rule
	public TemporaryFolder dir = new TemporaryFolder(new File("target"));
	
	/**
	 * The arrays are joined in order into one input file. The child JVM gets the test's classpath,
	 * so server.Console finds the plug-in and plugin.yml there, and waitFor returns once it has
	 * read the whole file and disabled the plug-in; stderr is merged, so stack traces end up in
	 * the returned text.
	 */
	private String run(String[]... lines) throws Exception {
		List<String> input = new ArrayList<>();
		for(String[] part : lines) {
			input.addAll(Arrays.asList(part));
		}
		File in = new File(dir.getRoot(), "in.txt"), out = new File(dir.getRoot(), "out.txt");
		Files.write(in.toPath(), input, StandardCharsets.UTF_8);
		new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), "server.Console")
				.directory(dir.getRoot()).redirectInput(in).redirectOutput(out).redirectErrorStream(true).start().waitFor();
		return read("out.txt");
	}
	
	private String read(String file) throws Exception {
		return new String(Files.readAllBytes(new File(dir.getRoot(), file).toPath()), StandardCharsets.UTF_8);
	}
	
	/**
	 * Needs plugins/Surf to exist, so call it only after a run has made it; Files.write creates no
	 * missing folders.
	 */
	private void write(String file, String text) throws Exception {
		Files.write(new File(dir.getRoot(), "plugins/Surf/" + file).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
	
	private static String[] lines(String... lines) {
		return lines;
	}
	
	private static void has(String out, String... parts) {
		for(String part : parts) {
			assertTrue(part + " in\n" + out, out.contains(part));
		}
	}
	
	@Test
	public void enableWritesDefaultsAndKeepsEditedValues() throws Exception {
		// With no input lines the server only enables and disables the plug-in, which writes the
		// default files.
		run();
		String config = read("plugins/Surf/config.yml");
		has(config, "prefix: '&b[Surf] '", "already-playing: '&fYou are already playing!'", "jump-height: 4.5");
		has(read("plugins/Surf/Kits.yml"), "default:\n  - IRON_AXE\n  - LEATHER_BOOTS\n  - LEATHER_CHESTPLATE\n  - LEATHER_HELMET\n  - LEATHER_LEGGINGS\n");
		// The second run must keep the edited jump height and kit list rather than reset them to
		// the defaults.
		write("config.yml", config.replace("4.5", "2.0"));
		write("Kits.yml", "kit:\n  default:\n  - STONE\n");
		run();
		has(read("plugins/Surf/config.yml"), "jump-height: 2.0\n");
		assertEquals("kit:\n  default:\n  - STONE\n", read("plugins/Surf/Kits.yml"));
	}
	
	@Test
	public void helpNeedsAPlayer() throws Exception {
		has(run(lines("alice /surf", "console /surf")), "[alice] §b[Surf] §b/surf join <arena> | §fJoin an Arena\n", "[console] You are not a Player!\n");
	}
	
	@Test
	public void createArena() throws Exception {
		has(run(lines("alice /surf createarena a", "alice op", "alice /surf createarena a", "alice /surf createarena a")),
				"[alice] §b[Surf] §cNo Permissions!\n", "[alice] " + P + "Arena §ea §fsuccesfull created!\n", "[alice] " + P + "This Arena does already exist!\n");
		assertEquals("arena:\n  a:\n    kit: default\n    map-name: a\n", read("plugins/Surf/arenas.yml"));
	}
	
	@Test
	public void setSpawn() throws Exception {
		has(run(ARENA, lines("op /surf setspawn b")), "[op] " + P + "The Arena-Spawn in Arena §ea §fhas been set!\n", "[op] " + P + "This Arena does not exist!\n");
		has(read("plugins/Surf/locations.yml"), "    a:\n      world: world\n      x: 1.0\n      y: 70.0\n      z: 2.0\n      yaw: -90.0\n      pitch: 0.0\n");
	}
	
	@Test
	public void join() throws Exception {
		has(run(ARENA, lines("bob op", "bob /surf join a"), OWN, lines("alice /surf join a", "alice info", "alice /surf join a", "alice /surf join b")),
				"[bob] §b[Surf] §ealice §f joined the Game!\n[alice] §b[Surf] §ealice §f joined the Game!\n", KIT, "\n#4\n#3\n#2\n#1\n#0\n",
				"[alice] " + P + "You are already playing!\n", "[alice] " + P + "This Arena does not exist!\n");
	}
	
	@Test
	public void leave() throws Exception {
		has(run(ARENA, OWN, lines("alice /surf join a", "alice /surf leave", "alice info", "alice /surf leave")),
				"[alice] §b[Surf] §ealice §fhas left the Game!\n", OWN_BACK, "[alice] " + P + "You are not in an Arena!\n");
	}
	
	@Test
	public void joinGivesTheEditedKit() throws Exception {
		run(ARENA, lines("op /surf createarena c"));
		write("Kits.yml", "kit:\n  pvp:\n  - IRON_AXE\n  broken:\n  - NOPE\n");
		write("arenas.yml", "arena:\n  a:\n    kit: pvp\n    map-name: a\n  c:\n    kit: broken\n    map-name: c\n");
		// Arena c uses a kit with an unknown material name; the expected text is what
		// Console.command prints when a command throws a RuntimeException.
		has(run(lines("alice op", "alice /surf join a", "alice info", "carl op", "carl /surf join c")),
				IN_ARENA + "inventory [IRON_AXE] armor []\n", "[carl] An internal error occurred while attempting to perform this command\n");
	}
	
	@Test
	public void joinSign() throws Exception {
		// Each sign text is split on | into four lines, so [SURF]|a|| gives [SURF], a and two
		// empty lines; the tp puts the second sign on another block.
		has(run(ARENA, lines("op sign [SURF]|a||", "op tp 4 64 4", "op sign [surf]|nope||", "bob sign [surf]|a||")),
				"The sign reads §b[Surf] |a|Right Click|to Join\n", "[op] " + P + "This Arena does not exist!\nThe sign was broken\n",
				"[bob] §b[Surf] §cNo Permissions!\nThe sign reads [surf]|a||\n");
	}
	
	@Test
	public void joinBySign() throws Exception {
		// The sign stands at 5 64 5, the spot OWN teleports to, so a click there hits it; the
		// second click follows a tp back onto it.
		has(run(ARENA, lines("op tp 5 64 5", "op sign [surf]|a||"), OWN, lines("alice click", "alice info", "alice tp 5 64 5", "alice click", "alice /surf leave", "alice info")),
				"[alice] §b[Surf] §ealice §f joined the Game!\n", KIT, "[alice] " + P + "You are already playing!\n", OWN_BACK);
	}
	
	@Test
	public void protectionsOnlyInGame() throws Exception {
		String[] acts = {"alice give STONE", "alice hunger", "alice damage FALL 1", "alice damage VOID 1", "alice drop", "alice place STONE", "alice break", "alice /help"};
		String out = run(ARENA, lines("alice op"), acts, lines("alice info", "alice /surf join a"), acts, lines("alice info", "alice /surf leave"));
		String before = out.substring(0, out.indexOf("joined the Game!")), after = out.substring(out.indexOf("joined the Game!"));
		assertFalse(before.contains("cancelled"));
		// Outside the game nothing is cancelled: health 20 - 1 (FALL) - 1 (VOID) = 18, food 20 - 1
		// = 19, and drop removes the stone.
		has(before, "SURVIVAL health 18.0 food 19 velocity 0.0,0.0,0.0 inventory [] armor []\n", "[alice] Unknown command.");
		// Inside, only one EntityDamageEvent is listed as cancelled, so health 18 drops by one hit
		// to 17 while food stays 19.
		has(after, "FoodLevelChangeEvent cancelled\nEntityDamageEvent cancelled\nPlayerDropItemEvent cancelled\nBlockPlaceEvent cancelled\nBlockBreakEvent cancelled\nPlayerCommandPreprocessEvent cancelled\n",
				"ADVENTURE health 17.0 food 19", "[alice] §b[Surf] §ealice §fhas left the Game!\n");
	}
	
	@Test
	public void liquidBouncesOnlyInGame() throws Exception {
		// The tp keeps yaw -90 from the arena spawn, so the player in the game faces +x and y
		// equals the default jump-height 4.5; the text stops before z, which need not be exactly 0
		// in doubles.
		has(run(ARENA, lines("bob tp 6 64 0", "bob place WATER", "bob tp 7 64 0", "bob tp 6 64 0", "bob info", "alice op", "alice /surf join a", "alice tp 6 64 0", "alice info")),
				"bob: world 6.0 64.0 0.0 0.0 0.0 SURVIVAL" + FRESH, "alice: world 6.0 64.0 0.0 -90.0 0.0 ADVENTURE health 20.0 food 20 velocity 0.1,4.5,");
	}
	
	@Test
	public void hitsGoThroughFromHeight80() throws Exception {
		// The hit arrives cancelled; at height 80 it still lands (20 - 5 = 15), at 79.9 it stays
		// cancelled and health stays 15.
		has(run(lines("op op", "op /surf createarena a", "op tp 0 80 0", "op /surf setspawn a", "bob op", "bob /surf join a", "alice op", "alice /surf join a",
				"alice hit bob 5 cancelled", "bob info", "bob tp 0 79.9 0", "alice hit bob 5 cancelled", "bob info")),
				"bob: world 0.0 80.0 0.0 0.0 0.0 ADVENTURE health 15.0", "EntityDamageByEntityEvent cancelled\nbob: world 0.0 79.9 0.0 0.0 0.0 ADVENTURE health 15.0");
	}
	
	@Test
	public void deathInGame() throws Exception {
		String out = run(ARENA, lines("bob op", "alice op", "alice give STONE", "alice damage VOID 20", "bob /surf join a", "alice /surf join a", "alice wear IRON_HELMET",
				"alice damage LAVA 20", "alice info", "alice damage THORNS 20"));
		has(out, "[bob] alice was killed by VOID\n", "alice drops [STONE]\n", "[bob] " + P + "alice died\n[alice] " + P + "alice died\nalice drops []\n", KIT);
		// After the in-game death no "killed" line may follow, and after the kit info the THORNS
		// death must print no "died" line.
		assertFalse(out.substring(out.indexOf("alice drops []")).contains("killed") || out.substring(out.indexOf(KIT)).contains("died"));
	}
	
	@Test
	public void quitInGameRestores() throws Exception {
		// Console prints "Left, saved as" right after the quit event, so the restore must be done
		// by then; the next line makes a new player object under the same name.
		has(run(ARENA, OWN, lines("alice /surf join a", "alice quit", "alice /surf leave")), "Left, saved as " + OWN_BACK, "[alice] " + P + "You are not in an Arena!\n");
	}
}
