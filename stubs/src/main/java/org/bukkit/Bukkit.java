// Stand-in for Bukkit's Bukkit: the stand-in server's worlds by name.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public final class Bukkit {
	static final Map<String, World> worlds = new HashMap<>();

	public static World getWorld(String name) {
		return worlds.get(name);
	}
}
