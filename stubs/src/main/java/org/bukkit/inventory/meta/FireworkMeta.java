// Stand-in for the Bukkit server API: a firework's effects and power; nothing renders them, so none is kept.
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

public class FireworkMeta {

	public void addEffect(FireworkEffect effect) {
	}

	public void setPower(int power) {
	}
}
