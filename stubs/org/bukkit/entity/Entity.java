// Paper API stand-in.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;

public class Entity {

    // Counted: short console ids.
    private static long spawned;

    private final UUID uniqueId = new UUID(0, ++spawned);
    private Location location;
    private boolean persistent = true;

    public UUID getUniqueId() { return uniqueId; }

    public Location getLocation() { return location; }

    public void teleport(Location location) { this.location = location; }

    /**
     * Returns the Server, where Paper returns a World.
     */
    public Server getWorld() { return Bukkit.getServer(); }

    public boolean isValid() { return getWorld().getEntities().contains(this); }

    public boolean isPersistent() { return persistent; }

    public void setPersistent(boolean persistent) { this.persistent = persistent; }

    public void remove() { getWorld().getEntities().remove(this); }
}
