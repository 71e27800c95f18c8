// Stand-in for the Bukkit server API: an item lying in a world; nobody picks it up and nothing moves it, so
// its pickup delay and velocity are not kept.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Item extends Entity {

	private final ItemStack item;

	public Item(ItemStack item) {
		this.item = item;
	}

	public void setPickupDelay(int pickupDelay) {
	}

	public void setVelocity(Vector velocity) {
	}

	public String toString() {
		return super.toString() + " of " + item.getType();
	}
}
