// Stand-in for Bukkit's ChatColor: the codes Holographic uses, each written as the section sign and its code.
package org.bukkit;

public enum ChatColor {
	GOLD('6'), DARK_GRAY('8'), GRAY('7'), GREEN('a'), YELLOW('e'), RED('c'), BOLD('l');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
