// Stand-in for the Paper API.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;

public class Entity {

    // Short ids for the console.
    private static int lastEntityId;

    private final int entityId = ++lastEntityId;
    private final UUID uniqueId = UUID.randomUUID();
    private Location location;

    public int getEntityId() { return entityId; }

    public UUID getUniqueId() { return uniqueId; }

    public Location getLocation() { return location; }

    public void teleport(Location location) { this.location = location; }

    public Server getWorld() { return Bukkit.getServer(); }

    public double getHeight() { return 0; }

    public boolean isValid() { return getWorld().getEntities().contains(this); }

    public void remove() { getWorld().getEntities().remove(this); }
}
