// Paper API stand-in.
package org.bukkit;

public record Location(double getX, double getY, double getZ) {

    /**
     * Returns a new Location; Bukkit's add changes this one in place.
     */
    public Location add(double x, double y, double z) { return new Location(getX + x, getY + y, getZ + z); }
}
