// Stand-in for Bukkit's Entity: a place in a world and a custom name.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Entity extends CommandSender {
	private Location location;
	private String customName;
	private boolean customNameVisible;

	public Location getLocation() {
		return location.clone();
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		// Always succeeds here, unlike Bukkit, which returns false when a teleport fails.
		return true;
	}

	public void remove() {
		location.getWorld().getEntities().remove(this);
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public void setCustomNameVisible(boolean customNameVisible) {
		this.customNameVisible = customNameVisible;
	}

	@Override
	public String toString() {
		return customName + (customNameVisible ? "" : " (name hidden)") + " at " + location;
	}
}
