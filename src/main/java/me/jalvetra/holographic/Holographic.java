/*
 * Registers the hologram plugin and handles the "sh" command for players. On enable it writes the
 * default config, stores the static instance and registers each hologram read through ConfigUtil
 * with HologramManager. Each subcommand first checks its own permission or the sh.* wildcard, then
 * finds holograms by name through HologramManager and changes them with Hologram methods. On
 * disable it rewrites the config so that the holograms of unloaded worlds are kept alongside the
 * current ones. Success replies carry PREFIX, and usage hints go out in red.
 */
package me.jalvetra.holographic;

import me.jalvetra.holographic.holograms.ConfigUtil;
import me.jalvetra.holographic.holograms.Hologram;
import me.jalvetra.holographic.holograms.HologramManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Holographic extends JavaPlugin{
	/**
	 * Put in front of most replies; the permission-denied messages are sent without it.
	 */
	public static final String PREFIX = ChatColor.GOLD + "Simple Hologram" + ChatColor.DARK_GRAY + " >> ";
	/**
	 * Null until onEnable assigns it, so getPlugin returns null before the plugin is enabled.
	 */
	private static Holographic instance;

	public static Holographic getPlugin() {
		return instance;
	}

	@Override
	public void onEnable() {
		// Bukkit copies the bundled config.yml to disk only when no file exists there yet.
		saveDefaultConfig();
		instance = this;
		// The instance is assigned before this line, so getPlugin already returns the plugin while
		// the stored holograms are being registered.
		ConfigUtil.getHolos().forEach(HologramManager::addHologram);
	}

	/**
	 * Reloads from disk, wipes every top-level key whose world is loaded and saves, so the stored
	 * config holds only the holograms of unloaded worlds before the current holograms are saved.
	 * Despawning comes last, after the save.
	 */
	@Override
	public void onDisable() {
		reloadConfig();
		// Bukkit.getWorld returns null for a world name that is not loaded, so sections whose
		// world is absent pass the filter unchanged and stay in the file.
		getConfig().getKeys(false).stream().filter(x -> Bukkit.getWorld(getConfig().getString(x + ".location.world")) != null)
				.forEach(x -> getConfig().set(x, null));
		saveConfig();

		ConfigUtil.saveHolos(HologramManager.getHolograms());

		HologramManager.getHolograms().forEach(x -> x.despawn());
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Any other command falls through to the final return false, which makes Bukkit show the
		// command's usage text.
		if(cmd.getName().equalsIgnoreCase("sh")) {
			if(sender instanceof Player) {
				if(args.length >= 1) {
					// Each branch below tests "sh." plus the lowercased subcommand (for example
					// "sh.create") and lets the sender through if either that permission or sh.*
					// is held.
					boolean hasWildcard = sender.hasPermission("sh.*");
					if(args[0].equalsIgnoreCase("create")) {
						if(!sender.hasPermission("sh." + args[0].toLowerCase()) && !hasWildcard) {
							sender.sendMessage(ChatColor.RED + "You don't have permission");
							return false;
						}
						if(args.length >= 3) {
							Player p = ((Player) sender);
							String name = args[1];
							Location loc = p.getLocation();
							// The location returned for the player is lowered by one block before
							// it is used, so the hologram is placed one block below the player's
							// position.
							loc.setY(loc.getY() - 1);
							// Each argument after the name becomes its own line, so "/sh create a
							// x y" gives hologram "a" the lines "x" and "y"; quoted spaces are not
							// joined.
							String[] lore = new String[args.length - 2];
							for(int i = 2; i < args.length; i++) {
								lore[i - 2] = args[i];
							}
							Hologram holo = new Hologram(name, loc, lore);
							HologramManager.addHologram(holo);

							p.sendMessage(PREFIX + ChatColor.GREEN + "Created " + ChatColor.YELLOW + name);
							return true;
						}else {
							sender.sendMessage(PREFIX + ChatColor.RED + "/holo create [name] [text...]");
						}
					}else if(args[0].equalsIgnoreCase("remove")) {
						if(!sender.hasPermission("sh." + args[0].toLowerCase()) && !hasWildcard) {
							sender.sendMessage(ChatColor.RED + "You don't have permission");
							return false;
						}
						if(args.length >= 2) {
							// Names are matched through HologramManager, and the same lookup is
							// repeated on the next line to obtain the object.
							if(HologramManager.getHologramByName(args[1]) != null) {
								Hologram holo = HologramManager.getHologramByName(args[1]);
								holo.despawn();
								// The hologram is despawned before it is unregistered, because
								// afterwards it can no longer be found by name.
								HologramManager.removeByName(holo.getName());

								sender.sendMessage(PREFIX + ChatColor.GREEN + "Removed " + ChatColor.YELLOW + args[1]);
								return true;
							}else {
								sender.sendMessage(PREFIX + ChatColor.RED + args[1] + " was not found.");
							}
						}else {
							sender.sendMessage(PREFIX + ChatColor.RED + "/holo remove [name]");
						}
					}else if(args[0].equalsIgnoreCase("edit")) {
						if(!sender.hasPermission("sh." + args[0].toLowerCase()) && !hasWildcard) {
							sender.sendMessage(ChatColor.RED + "You don't have permission");
							return false;
						}
						if(args.length >= 4) {
							if(HologramManager.getHologramByName(args[1]) != null) {
								Hologram holo = HologramManager.getHologramByName(args[1]);
								// The user gives a 1-based index, so index 1 maps to the first
								// text at position 0.
								int index = Integer.parseInt(args[2]);
								// The old text is read before replaceLore so that the reply can
								// show what was replaced.
								String old = holo.getTexts().get(index - 1);

								// Only args[3] is used, so the new text is a single word and any
								// later arguments are ignored.
								holo.replaceLore(index - 1, args[3]);

								sender.sendMessage(PREFIX + ChatColor.GREEN + "Replaced " + ChatColor.YELLOW + old + ChatColor.GREEN + " with " + ChatColor.YELLOW + args[3]);
								return true;
							}else {
								sender.sendMessage(PREFIX + ChatColor.RED + args[1] + " was not found.");
							}
						}else {
							sender.sendMessage(PREFIX + ChatColor.RED + "/holo edit [name] [index] [new text]");
						}
					}else if(args[0].equalsIgnoreCase("addline")) {
						if(!sender.hasPermission("sh." + args[0].toLowerCase()) && !hasWildcard) {
							sender.sendMessage(ChatColor.RED + "You don't have permission");
							return false;
						}
						if(args.length >= 3) {
							if(HologramManager.getHologramByName(args[1]) != null) {
								Hologram holo = HologramManager.getHologramByName(args[1]);
								// Like edit, only one word is added, taken from args[2].
								holo.addLine(args[2]);

								sender.sendMessage(PREFIX + ChatColor.GREEN + "Added " + ChatColor.YELLOW + args[2]);
								return true;
							}else {
								sender.sendMessage(PREFIX + ChatColor.RED + args[1] + " was not found.");
							}
						}else {
							sender.sendMessage(PREFIX + ChatColor.RED + "/holo addline [name] [text]");
						}
					}else if(args[0].equalsIgnoreCase("removeline")) {
						if(!sender.hasPermission("sh." + args[0].toLowerCase()) && !hasWildcard) {
							sender.sendMessage(ChatColor.RED + "You don't have permission");
							return false;
						}
						if(args.length >= 3) {
							if(HologramManager.getHologramByName(args[1]) != null) {
								Hologram holo = HologramManager.getHologramByName(args[1]);
								// The user gives a 1-based index, converted to the 0-based
								// position; the reply echoes the index, not the removed text.
								holo.removeLine(Integer.parseInt(args[2]) - 1);

								sender.sendMessage(PREFIX + ChatColor.GREEN + "Removed " + ChatColor.YELLOW + args[2]);
								return true;
							}else {
								sender.sendMessage(PREFIX + ChatColor.RED + args[1] + " was not found.");
							}
						}else {
							sender.sendMessage(PREFIX + ChatColor.RED + "/holo removeline [name] [index]");
						}
					}else if(args[0].equalsIgnoreCase("tphere")) {
						if(!sender.hasPermission("sh." + args[0].toLowerCase()) && !hasWildcard) {
							sender.sendMessage(ChatColor.RED + "You don't have permission");
							return false;
						}
						if(args.length >= 2) {
							if(HologramManager.getHologramByName(args[1]) != null) {
								Hologram holo = HologramManager.getHologramByName(args[1]);
								Location loc = ((Player) sender).getLocation();
								// The same one-block drop as create, so moved holograms sit at the
								// same height relative to the player.
								loc.setY(loc.getY() - 1);
								holo.tp(loc);

								sender.sendMessage(PREFIX + ChatColor.GREEN + "Teleported " + ChatColor.YELLOW + args[1]);
								return true;
							}else {
								sender.sendMessage(PREFIX +ChatColor.RED + args[1] + " was not found.");
							}
						}else {
							sender.sendMessage(PREFIX + ChatColor.RED + "/holo tphere [name]");
						}
					}else if(args[0].equalsIgnoreCase("help")) {
						if(!sender.hasPermission("sh." + args[0].toLowerCase()) && !hasWildcard) {
							sender.sendMessage(ChatColor.RED + "You don't have permission");
							return false;
						}
						sender.sendMessage(PREFIX + ChatColor.YELLOW +  ChatColor.BOLD + " Help");
						sender.sendMessage(PREFIX + ChatColor.GREEN + "/sh " + ChatColor.YELLOW + "help");
						sender.sendMessage(PREFIX + ChatColor.GREEN + "/sh " + ChatColor.YELLOW + "list");
						sender.sendMessage(PREFIX + ChatColor.GREEN + "/sh " + ChatColor.YELLOW + "create " + ChatColor.GRAY + "[name] [text...]");
						sender.sendMessage(PREFIX + ChatColor.GREEN + "/sh " + ChatColor.YELLOW + "remove " + ChatColor.GRAY + "[name]");
						sender.sendMessage(PREFIX + ChatColor.GREEN + "/sh " + ChatColor.YELLOW + "edit " + ChatColor.GRAY + "[name] [index] [new text]");
						sender.sendMessage(PREFIX + ChatColor.GREEN + "/sh " + ChatColor.YELLOW + "addline " + ChatColor.GRAY + "[name] [text]");
						sender.sendMessage(PREFIX + ChatColor.GREEN + "/sh " + ChatColor.YELLOW + "removeline " + ChatColor.GRAY + "[name] [index]");
						sender.sendMessage(PREFIX + ChatColor.GREEN + "/sh " + ChatColor.YELLOW + "tphere " + ChatColor.GRAY + "[name]");
						return true;
					}else if(args[0].equalsIgnoreCase("list")) {
						if(!sender.hasPermission("sh." + args[0].toLowerCase()) && !hasWildcard) {
							sender.sendMessage(ChatColor.RED + "You don't have permission");
							return false;
						}
						if(args.length >= 2) {
							int page = Integer.parseInt(args[1]);
							int size = HologramManager.getHolograms().size();
							// Pages hold five names: with 12 holograms and page 2, j is 10 and
							// names 5 to 9 are shown, while the header reads 2/3 because
							// ceil(12/5) is 3.
							int j = page * 5;
							if(size < j) {
								j = size;
							}
							// The total page count is computed from the full list size; the page
							// number itself is not limited to that total.
							sender.sendMessage(PREFIX + ChatColor.GRAY + "Page (" + page + "/" + (int) Math.ceil((double) size/5) + ")");
							for(int i = (page - 1) * 5; i < j; i++) {
								sender.sendMessage(PREFIX + ChatColor.GRAY + HologramManager.getHolograms().get(i).getName());
							}
						}else {
							int size = HologramManager.getHolograms().size();
							// Without a page argument the first five names are shown, or fewer if
							// fewer exist, with the header fixed to page 1.
							int j = 5;
							if(size < j) {
								j = size;
							}
							sender.sendMessage(PREFIX + ChatColor.GRAY + "Page (1/" + (int) Math.ceil((double) size/5) + ")");
							for(int i = 0; i < j; i++) {
								sender.sendMessage(PREFIX + ChatColor.GRAY + HologramManager.getHolograms().get(i).getName());
							}
						}
						return true;
					}
				}
			}else {
				// Every subcommand needs a player, including list and help, which do not use the
				// sender's location.
				sender.sendMessage(PREFIX + ChatColor.RED + "Please enter from the player");
			}
		}
		// Also reached for usage errors, unknown subcommands and an empty argument list, all of
		// which return false.
		return false;
	}
}
