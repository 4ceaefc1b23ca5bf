// Stand-in for the Paper API.
package org.bukkit;

public record Location(double getX, double getY, double getZ) {

    public Location add(double x, double y, double z) { return new Location(getX + x, getY + y, getZ + z); }
}
