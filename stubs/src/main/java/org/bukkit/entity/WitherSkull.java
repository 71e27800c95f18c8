// Stand-in for the Bukkit server API: a wither skull.
package org.bukkit.entity;

public class WitherSkull extends Entity {
}
