// Paper API stand-in.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Entity;

public final class Bukkit {

    static Server server;

    public static Server getServer() { return server; }

    /**
     * Returns the Server itself, unlike Bukkit's BukkitScheduler.
     */
    public static Server getScheduler() { return server; }

    public static Entity getEntity(UUID id) {
        for (Entity e : server.getEntities()) if (e.getUniqueId().equals(id)) return e;
        return null;
    }
}
