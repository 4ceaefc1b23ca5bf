// Paper API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Cancelled state is fixed at creation; Bukkit's can be changed with setCancelled.
 */
public record EntityDamageEvent(Entity getEntity, double getFinalDamage, boolean isCancelled) {
}
