// Stand-in for the Paper API.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

public record EntityDeathEvent(LivingEntity getEntity) {
}
