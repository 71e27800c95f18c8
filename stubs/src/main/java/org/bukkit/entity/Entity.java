// Stand-in for the Bukkit server API: a thing in a world, with an id, a place and a custom name; whether the
// name shows is not kept, as nothing renders it.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

	private static int lastId;

	private final int id = ++lastId;
	private Location location;
	private String customName;

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
		System.out.println("renamed " + this);
	}

	public void setCustomNameVisible(boolean customNameVisible) {
	}

	public void remove() {
		getWorld().getEntities().remove(this);
		System.out.println("removed " + this);
	}

	public String toString() {
		return getClass().getSimpleName() + " #" + id + " at " + location + (customName == null ? "" : " named " + customName);
	}
}
