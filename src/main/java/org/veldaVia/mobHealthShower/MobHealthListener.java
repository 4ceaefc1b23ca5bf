/*
 * Shows a floating health label above a living entity when it takes damage or heals, plus a small
 * red damage number that rises and fades. The damage and heal handlers predict the entity's health
 * after the event and pass it to showHealth. showHealth replaces the entity's earlier label,
 * tracked in a map from entity UUID to display UUID, and schedules the new label's removal. Death
 * removes the tracked label, and cleanupAll removes every tracked label. Settings are read from
 * the plugin config on each event, so config changes apply to later events.
 */
package org.veldaVia.mobHealthShower;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Display;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TextDisplay;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Transformation;
import org.joml.AxisAngle4f;
import org.joml.Vector3f;

public class MobHealthListener implements Listener {

    private final Plugin plugin;

    /** Maps a LivingEntity's UUID to the UUID of its active TextDisplay */
    private final Map<UUID, UUID> healthDisplays = new HashMap<>();

    public MobHealthListener(Plugin plugin) {
        this.plugin = plugin;
    }

    // ── Config helpers ────────────────────────────────────────────────────────

    private FileConfiguration config() {
        return plugin.getConfig();
    }

    // ── Event handlers ────────────────────────────────────────────────────────

    @EventHandler(ignoreCancelled = true)
    public void onDamage(EntityDamageEvent event) {
        // Non-living entities are ignored; players get labels only when show-for-players is true.
        if (!(event.getEntity() instanceof LivingEntity mob)) return;
        if (mob instanceof Player && !config().getBoolean("show-for-players")) return;

        // The event fires before health changes, so the label shows predicted health: with 12
        // health and 5 final damage it shows 7.0, and an overkill hit is clamped to 0.
        double damage = event.getFinalDamage();
        // Zero or negative final damage shows neither a label nor a number.
        if (damage <= 0) return;

        double newHealth = Math.max(0, mob.getHealth() - damage);

        showHealth(mob, newHealth);
        if (config().getBoolean("show-damage-numbers")) {
            showDamageNumber(mob, damage);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onHeal(EntityRegainHealthEvent event) {
        if (!(event.getEntity() instanceof LivingEntity mob)) return;
        if (mob instanceof Player && !config().getBoolean("show-for-players")) return;

        AttributeInstance maxAttr = mob.getAttribute(Attribute.MAX_HEALTH);
        // Without a max health attribute, 20 is assumed. The result is capped: 19 health healed by
        // 4 with max 20 shows 20.0.
        double maxHealth = maxAttr != null ? maxAttr.getValue() : 20.0;
        double newHealth = Math.min(maxHealth, mob.getHealth() + event.getAmount());

        showHealth(mob, newHealth);
    }

    @EventHandler
    public void onDeath(EntityDeathEvent event) {
        // Runs for every dying entity, including players when show-for-players is off;
        // removeDisplay does nothing when no label is tracked.
        removeDisplay(event.getEntity().getUniqueId());
    }

    // ── Display creation ──────────────────────────────────────────────────────

    private void showHealth(LivingEntity mob, double newHealth) {
        AttributeInstance maxAttr = mob.getAttribute(Attribute.MAX_HEALTH);
        double maxHealth = maxAttr != null ? maxAttr.getValue() : 20.0;
        // percent is a fraction of max health, so the thresholds in config must be fractions too.
        double percent = newHealth / maxHealth;

        double highThreshold = config().getDouble("high-health-threshold");
        double lowThreshold  = config().getDouble("low-health-threshold");

        // A value equal to a threshold falls into the lower band: 7 of 20 is 0.35, which is yellow
        // with thresholds 0.5 and 0.25.
        NamedTextColor heartColor = percent > highThreshold ? NamedTextColor.GREEN
                : percent > lowThreshold  ? NamedTextColor.YELLOW
                : NamedTextColor.RED;

        // Build the display line: ❤ 12.0 / 20  (heart and current health colored by health)
        Component text = Component.text("❤ ", heartColor)
                .append(Component.text(String.format("%.1f", newHealth), heartColor))
                .append(Component.text(" / ", NamedTextColor.GRAY))
                .append(Component.text(String.format("%.0f", maxHealth), NamedTextColor.WHITE));

        // Remove any existing display before spawning a new one
        removeDisplay(mob.getUniqueId());

        // The label sits health-offset blocks above the top of the entity's bounding box.
        Location loc = mob.getLocation().add(0, mob.getHeight() + config().getDouble("health-offset"), 0);

        // The initializer sets up the display inside the spawn call; setPersistent(false) keeps
        // labels from being saved with the world.
        TextDisplay display = mob.getWorld().spawn(loc, TextDisplay.class, d -> {
            d.text(text);
            d.setBillboard(Display.Billboard.CENTER);
            d.setDefaultBackground(false);
            d.setShadowed(true);
            d.setPersistent(false);
        });

        // This overwrites any earlier entry, so each entity has at most one tracked label.
        healthDisplays.put(mob.getUniqueId(), display.getUniqueId());

        // Auto-delete after configured duration
        long duration = config().getLong("display-duration");
        // The delay is in ticks. If death or a newer label already removed or replaced the map
        // entry, current differs and this timer does nothing.
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // Only remove if the same display is still tracked (not replaced by a newer one)
            UUID current = healthDisplays.get(mob.getUniqueId());
            if (display.getUniqueId().equals(current)) {
                display.remove();
                healthDisplays.remove(mob.getUniqueId());
            }
        }, duration);
    }

    private void showDamageNumber(LivingEntity mob, double damage) {
        // Random horizontal jitter so numbers from rapid hits don't overlap
        double offsetX = (Math.random() - 0.5) * 0.6;
        double offsetZ = (Math.random() - 0.5) * 0.6;
        // Each number starts 0.8 blocks above the head, offset by up to 0.3 blocks on X and Z.
        Location loc = mob.getLocation().add(offsetX, mob.getHeight() + 0.8, offsetZ);

        TextDisplay display = mob.getWorld().spawn(loc, TextDisplay.class, d -> {
            d.text(Component.text("-" + String.format("%.1f", damage), NamedTextColor.RED)
                    .decoration(TextDecoration.BOLD, true));
            d.setBillboard(Display.Billboard.CENTER);
            d.setDefaultBackground(false);
            d.setShadowed(true);
            d.setPersistent(false);
            // The transformation scales the text to 60% of normal size without rotating or moving
            // it.
            d.setTransformation(new Transformation(
                    new Vector3f(0, 0, 0),
                    new AxisAngle4f(0, 0, 0, 1),
                    new Vector3f(0.6f, 0.6f, 0.6f),
                    new AxisAngle4f(0, 0, 0, 1)
            ));
        });

        // Drift upward and fade out each tick
        int totalTicks = config().getInt("damage-number-duration");
        // Total rise is 0.05 times the duration, so 20 ticks lift the number one block.
        final double RISE_PER_TICK = 0.05;

        BukkitRunnable task = new BukkitRunnable() {
            int tick = 0;

            @Override
            public void run() {
                // The task stops once the display is gone or the duration is reached. With a
                // duration of 0 or less it stops on the first run, so the division below never
                // divides by zero.
                if (!display.isValid() || tick >= totalTicks) {
                    display.remove();
                    cancel();
                    return;
                }
                display.teleport(display.getLocation().add(0, RISE_PER_TICK, 0));
                // Fade: opacity ramps down from 127 toward 0 over the duration
                int alpha = (int) (127.0 * (1.0 - (double) tick / totalTicks));
                display.setTextOpacity((byte) alpha);
                tick++;
            }
        };
        // The first run comes one tick after the spawn, then it repeats every tick.
        task.runTaskTimer(plugin, 1L, 1L);
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private void removeDisplay(UUID mobId) {
        // The entry is removed before the entity, so the pending auto-delete for that label finds
        // no match and skips.
        UUID displayId = healthDisplays.remove(mobId);
        if (displayId == null) return;
        // A null result means the display entity can no longer be found, so only the map entry is
        // dropped.
        Entity e = Bukkit.getEntity(displayId);
        if (e != null) e.remove();
    }

    /** Call from onDisable to tidy up all displays. */
    public void cleanupAll() {
        for (UUID displayId : healthDisplays.values()) {
            Entity e = Bukkit.getEntity(displayId);
            if (e != null) e.remove();
        }
        // Clearing the map makes any pending auto-delete timers find nothing and do nothing.
        healthDisplays.clear();
    }
}
