// Paper API stand-in.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    private boolean cancelled;

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            if (cancelled) return;
            run();
            runTaskTimer(plugin, period, period);
        }, delay);
    }

    /**
     * Never throws, unlike Bukkit's, which throws when the task is not yet scheduled.
     */
    public void cancel() { cancelled = true; }
}
