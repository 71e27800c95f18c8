// Stand-in for the Bukkit server API: a world that keeps its blocks and entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {

	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(this, x, y, z));
	}

	/**
	 * Hands out the live list that spawning and Entity.remove change, where Bukkit returns a new
	 * list.
	 */
	public List<Entity> getEntities() {
		return entities;
	}

	public Entity spawnEntity(Location location, EntityType type) {
		return spawn(location, type.getEntityClass());
	}

	public <T extends Entity> T spawn(Location location, Class<T> type) {
		try {
			return add(location, type.getDeclaredConstructor().newInstance());
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public Item dropItem(Location location, ItemStack item) {
		return add(location, new Item(item));
	}

	private <T extends Entity> T add(Location location, T entity) {
		entity.teleport(location);
		entities.add(entity);
		System.out.println("spawned " + entity);
		return entity;
	}
}
