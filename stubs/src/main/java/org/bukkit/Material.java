// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	AIR, DIAMOND_HOE, GOLD_HOE, IRON_HOE, STONE_HOE, WOOD_HOE
}
