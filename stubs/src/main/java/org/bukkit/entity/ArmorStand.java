// Stand-in for the Bukkit server API: an armor stand.
package org.bukkit.entity;

public class ArmorStand extends Entity {

	private boolean visible = true, gravity = true, small;

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setGravity(boolean gravity) {
		this.gravity = gravity;
	}

	public void setSmall(boolean small) {
		this.small = small;
	}
}
