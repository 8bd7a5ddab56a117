// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), WHITE('f');
	private final char code;
	ChatColor(char code) {
		this.code = code;
	}
	public String toString() {
		return "\u00a7" + code;
	}
}
