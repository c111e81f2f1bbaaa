package de.landafen.surf;

import static org.junit.Assert.assertEquals;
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
	
	private static final String[] ARENA = {"op op", "op /surf createarena a", "op tp 1 70 2 -90 0", "op /surf setspawn a"};
	private static final String P = "§b[Surf] §f", KIT = "inventory [LEATHER_LEGGINGS, LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_BOOTS, IRON_AXE]";
	
	@Rule
	public TemporaryFolder dir = new TemporaryFolder(new File("target"));
	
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
		run();
		String config = read("plugins/Surf/config.yml");
		has(config, "prefix: '&b[Surf] '", "already-playing: '&fYou are already playing!'", "jump-height: 4.5");
		has(read("plugins/Surf/Kits.yml"), "default:\n  - IRON_AXE\n  - LEATHER_BOOTS\n  - LEATHER_CHESTPLATE\n  - LEATHER_HELMET\n  - LEATHER_LEGGINGS\n");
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
		has(run(ARENA, lines("bob op", "bob /surf join a", "alice op", "alice give STONE", "alice wear IRON_HELMET",
				"alice /surf join a", "alice info", "alice /surf join a", "alice /surf join b")),
				"[bob] §b[Surf] §ealice §f joined the Game!\n[alice] §b[Surf] §ealice §f joined the Game!\n",
				"alice: world 1.0 70.0 2.0 -90.0 0.0 ADVENTURE", KIT + " armor []\n", "\n#4\n#3\n#2\n#1\n#0\n",
				"[alice] " + P + "You are already playing!\n", "[alice] " + P + "This Arena does not exist!\n");
	}
	
	@Test
	public void leave() throws Exception {
		has(run(ARENA, lines("alice op", "alice give STONE", "alice wear IRON_HELMET", "alice tp 5 64 5", "alice /surf join a",
				"alice /surf leave", "alice info", "alice /surf leave")),
				"[alice] §b[Surf] §ealice §fhas left the Game!\n", "[alice] " + P + "You are not in an Arena!\n",
				"alice: world 5.0 64.0 5.0 0.0 0.0 SURVIVAL health 20.0 food 20 velocity 0.0,0.0,0.0 inventory [STONE] armor [IRON_HELMET]\n");
	}
	
	@Test
	public void joinGivesTheEditedKit() throws Exception {
		run(ARENA, lines("op /surf createarena b", "op /surf setspawn b", "op /surf createarena c"));
		write("Kits.yml", "kit:\n  default:\n  - STONE\n  pvp:\n  - IRON_AXE\n  broken:\n  - NOPE\n");
		write("arenas.yml", read("plugins/Surf/arenas.yml").replace("b:\n    kit: default", "b:\n    kit: pvp").replace("c:\n    kit: default", "c:\n    kit: broken"));
		has(run(lines("alice op", "alice /surf join a", "alice info", "bob op", "bob /surf join b", "bob info", "carl op", "carl /surf join c")),
				"alice: world 1.0 70.0 2.0 -90.0 0.0 ADVENTURE health 20.0 food 20 velocity 0.0,0.0,0.0 inventory [STONE]",
				"bob: world 1.0 70.0 2.0 -90.0 0.0 ADVENTURE health 20.0 food 20 velocity 0.0,0.0,0.0 inventory [IRON_AXE]",
				"[carl] An internal error occurred while attempting to perform this command\n");
	}
}
