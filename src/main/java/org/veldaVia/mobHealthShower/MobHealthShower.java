/*
 * Plugin entry point: on enable it writes the default config if none exists, then creates and
 * registers one listener; on disable it has that listener remove all tracked health labels.
 */
package org.veldaVia.mobHealthShower;

import org.bukkit.plugin.java.JavaPlugin;

public final class MobHealthShower extends JavaPlugin {

    private MobHealthListener listener;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        listener = new MobHealthListener(this);
        getServer().getPluginManager().registerEvents(listener, this);
        getLogger().info("MobHealth enabled!");
    }

    @Override
    public void onDisable() {
        if (listener != null) {
            listener.cleanupAll();
        }
        getLogger().info("MobHealth disabled!");
    }
}
