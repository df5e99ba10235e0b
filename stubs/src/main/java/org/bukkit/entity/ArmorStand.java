// Stand-in for Bukkit's ArmorStand: an entity that may be invisible and without gravity.
package org.bukkit.entity;

public class ArmorStand extends Entity {
	private boolean visible = true;
	private boolean gravity = true;

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setGravity(boolean gravity) {
		this.gravity = gravity;
	}

	@Override
	public String toString() {
		return super.toString() + (visible ? " visible" : "") + (gravity ? " falling" : "");
	}
}
