// Stand-in for the Bukkit API's Location: a point in a world.
package org.bukkit;

public record Location(World world, double x, double y, double z) {
	public World getWorld() {
		return world;
	}

	public double distanceSquared(Location o) {
		return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
	}
}
