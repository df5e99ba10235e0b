// Stand-in for a Minecraft server (not Bukkit's Server): the world "world" with one player at 0 64 0,
// the console, and one plug-in loaded from its jar or classes folder as a server loads it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final World world = new World("world");
	public final CommandSender console = new CommandSender();
	public final Player player = world.spawn(new Location(world, 0, 64, 0), Player.class);
	private final Map<String, Map<String, Object>> commands;
	private final JavaPlugin plugin;

	// Loads the plug-in through its own class loader, so each start begins with fresh static state.
	@SuppressWarnings("unchecked")
	public Server(File root, File pluginFile, String... permissions) throws Exception {
		Bukkit.worlds.put(world.getName(), world);
		player.permissions.addAll(Arrays.asList(permissions));
		URLClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, Server.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(root, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	public void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		String label = words[0].toLowerCase();
		for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
			Map<String, Object> entry = command.getValue();
			if (command.getKey().equals(label) || ((List<?>) entry.getOrDefault("aliases", List.of())).contains(label)) {
				try {
					if (!plugin.onCommand(sender, new Command(command.getKey()), label, Arrays.copyOfRange(words, 1, words.length))) {
						sender.sendMessage(String.valueOf(entry.get("usage")).replace("<command>", label));
					}
				} catch (Exception e) {
					e.printStackTrace();
					sender.sendMessage("An internal error occurred while attempting to perform this command");
				}
				return;
			}
		}
		sender.sendMessage("Unknown command.");
	}

	public void stop() {
		plugin.onDisable();
	}

	// Arguments: the plug-in's jar, then the permission nodes granted to the player. Reads commands from
	// standard input until "stop" or its end.
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), new File(args[0]), Arrays.copyOfRange(args, 1, args.length));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
			String[] words = line.split(" ");
			if (line.startsWith("/")) {
				server.dispatch(server.player, line.substring(1));
			} else if (words[0].equals("tp")) {
				server.player.teleport(new Location(server.world, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])));
			} else if (line.equals("entities")) {
				server.world.getEntities().forEach(System.out::println);
			} else {
				server.dispatch(server.console, line);
			}
		}
		server.stop();
	}
}
