package me.jalvetra.holographic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.ArmorStand;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test starts the stand-in server on the built plug-in and plays a player on it.
class HolographicTest {
	/**
	 * Prefix that every plug-in reply starts with; helpListsTheCommands cuts it off by its length.
	 */
	static final String P = "Simple Hologram >> ";
	@TempDir
	File dir;
	Server server;

	void start(String... permissions) throws Exception {
		// Each call makes a new Server, and the plug-in gets a fresh class loader, so
		// HologramManager's static list starts empty. Files under dir stay, so a second start
		// reads what stop saved.
		server = new Server(dir, new File("target/classes"), permissions);
	}

	// The player's replies to one command line, without colour codes.
	List<String> run(String line) {
		// Cleared first, so the result holds only this command's replies.
		server.player.messages.clear();
		server.dispatch(server.player, line);
		return plain(server.player.messages);
	}

	static List<String> plain(List<String> messages) {
		// Drops each section sign and the one code character after it, so a gold code followed by
		// "Page" leaves just "Page".
		return messages.stream().map(m -> m.replaceAll("\u00a7.", "")).toList();
	}

	List<String> stands() {
		// A stand prints as its name, "at", the world and x y z. A visible or falling stand, or
		// one with a hidden name, would carry extra words, so the equality checks also prove the
		// stands are invisible and have no gravity.
		return server.world.getEntities().stream().filter(e -> e instanceof ArmorStand).map(Object::toString).toList();
	}

	@Test
	void createStandsOneLinePerArgumentBelowThePlayer() throws Exception {
		start("sh.*");
		assertEquals(List.of(P + "Created a"), run("sh create a x y"));
		assertEquals(List.of("x at world 0.0 63.0 0.0", "y at world 0.0 62.75 0.0"), stands());
	}

	@Test
	void removeTakesTheStandsAndTheName() throws Exception {
		start("sh.*");
		run("sh create a x");
		run("sh create b y");
		assertEquals(List.of(P + "Removed a"), run("sh remove a"));
		// Only b's stand is left, still at y 63.
		assertEquals(List.of("y at world 0.0 63.0 0.0"), stands());
		// Only the first two replies are checked; b is the only name left.
		assertEquals(List.of(P + "Page (1/1)", P + "b"), run("sh list").subList(0, 2));
	}

	@Test
	void editReplacesTheNumberedLine() throws Exception {
		start("sh.*");
		run("sh create a x y");
		// The index is one-based: 2 picks y, the second line.
		assertEquals(P + "Replaced y with z", run("sh edit a 2 z").get(0));
		assertEquals(List.of("x at world 0.0 63.0 0.0", "z at world 0.0 62.75 0.0"), stands());
	}

	@Test
	void addlineAddsBelowAndRemovelineMovesTheRestUp() throws Exception {
		start("sh.*");
		run("sh create a x y");
		assertEquals(P + "Added z", run("sh addline a z").get(0));
		assertEquals(List.of("x at world 0.0 63.0 0.0", "y at world 0.0 62.75 0.0", "z at world 0.0 62.5 0.0"), stands());
		assertEquals(P + "Removed 1", run("sh removeline a 1").get(0));
		assertEquals(List.of("y at world 0.0 63.0 0.0", "z at world 0.0 62.75 0.0"), stands());
	}

	@Test
	void tphereMovesTheHologramBelowThePlayer() throws Exception {
		start("sh.*");
		run("sh create a x y");
		server.player.teleport(new Location(server.world, 10, 70, -5));
		assertEquals(P + "Teleported a", run("sh tphere a").get(0));
		// With the player at 10 70 -5, the first line lands at y 69, one block below the player.
		assertEquals(List.of("x at world 10.0 69.0 -5.0", "y at world 10.0 68.75 -5.0"), stands());
	}

	@Test
	void helpListsTheCommands() throws Exception {
		start("sh.*");
		assertEquals(List.of(" Help", "/sh help", "/sh list", "/sh create [name] [text...]", "/sh remove [name]",
				"/sh edit [name] [index] [new text]", "/sh addline [name] [text]", "/sh removeline [name] [index]",
				"/sh tphere [name]"), run("sh help").subList(0, 9).stream().map(m -> m.substring(P.length())).toList());
	}

	@Test
	void listShowsFiveNamesAPage() throws Exception {
		start("sh.*");
		// Twelve names at five a page give three pages: 1 to 5, 6 to 10 and 11 to 12.
		for (int i = 1; i <= 12; i++) {
			run("sh create h" + i + " x");
		}
		assertEquals(page(1, 1, 5), run("sh list"));
		assertEquals(page(2, 6, 10), run("sh list 2"));
		assertEquals(page(3, 11, 12), run("sh list 3"));
	}

	List<String> page(int page, int first, int last) {
		// The header always says /3, which fits the twelve holograms that listShowsFiveNamesAPage
		// creates.
		List<String> lines = new ArrayList<>(List.of(P + "Page (" + page + "/3)"));
		for (int i = first; i <= last; i++) {
			lines.add(P + "h" + i);
		}
		return lines;
	}

	@Test
	void stopSavesTheHologramsAndStartShowsThemAgain() throws Exception {
		// A hologram in a world that isn't loaded is skipped and stays in the file.
		String n = "n:\n  location:\n    x: 0.0\n    y: 0.0\n    z: 0.0\n    world: nether\n  texts:\n  - w\n";
		// The plug-in's data folder is plugins/ plus the name from plugin.yml.
		File config = new File(dir, "plugins/Holographic/config.yml");
		config.getParentFile().mkdirs();
		Files.writeString(config.toPath(), n);
		start("sh.*");
		run("sh create a x y");
		run("sh create b z");
		run("sh remove b");
		// stop runs onDisable, which writes the file. The expected text keeps n first, then a, and
		// has no entry for b.
		server.stop();
		assertEquals(n + "a:\n  location:\n    x: 0.0\n    y: 63.0\n    z: 0.0\n    world: world\n  texts:\n  - x\n  - y\n",
				Files.readString(config.toPath()));
		// Started again with no permissions, so loading alone has to bring back a's two stands,
		// while nether is still not a known world.
		start();
		assertEquals(List.of("x at world 0.0 63.0 0.0", "y at world 0.0 62.75 0.0"), stands());
	}

	@Test
	void accessNeedsThePlayerTheNodeTheArgumentsAndAKnownName() throws Exception {
		// Only create and edit are granted, so remove is refused.
		start("sh.create", "sh.edit");
		assertEquals("You don't have permission", run("sh remove a").get(0));
		// The holo alias and an upper-case subcommand both work.
		assertEquals(P + "Created a", run("holo CREATE a x").get(0));
		// Without text, create replies with its usage line, which names /holo even though sh was
		// typed.
		assertEquals(P + "/holo create [name] [text...]", run("sh create a").get(0));
		assertEquals(P + "b was not found.", run("sh edit b 1 z").get(0));
		server.dispatch(server.console, "sh help");
		// The console gets a player-only notice followed by /sh help, not the full help.
		assertEquals(List.of(P + "Please enter from the player", "/sh help"), plain(server.console.messages));
	}
}
