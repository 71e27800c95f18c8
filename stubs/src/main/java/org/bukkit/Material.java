// Stand-in for the Bukkit server API: the block and item types that the plug-in and config.yml name.
package org.bukkit;

public enum Material {
	AIR, ENDER_PORTAL_FRAME, DIAMOND, EMERALD, GOLD_INGOT;

	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
