// Stand-in for the Bukkit server API: an item lying in a world.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Item extends Entity {

	private final ItemStack item;
	private int pickupDelay;
	private Vector velocity;

	public Item(ItemStack item) {
		this.item = item;
	}

	public void setPickupDelay(int pickupDelay) {
		this.pickupDelay = pickupDelay;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	public String toString() {
		return super.toString() + " of " + item.getType();
	}
}
