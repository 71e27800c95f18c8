// Stand-in for the Bukkit server API: a velocity; the stand-in world moves nothing, so it keeps no values.
package org.bukkit.util;

public class Vector {

	public Vector(double x, double y, double z) {
	}
}
