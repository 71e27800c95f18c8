// Stand-in for the Bukkit server API: an armor stand; nothing renders it, so its looks are not kept.
package org.bukkit.entity;

public class ArmorStand extends Entity {

	public void setVisible(boolean visible) {
	}

	public void setGravity(boolean gravity) {
	}

	public void setSmall(boolean small) {
	}
}
