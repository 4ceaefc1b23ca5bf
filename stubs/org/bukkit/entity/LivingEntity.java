// Paper API stand-in.
package org.bukkit.entity;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.event.entity.*;

public class LivingEntity extends Entity {

    private double health;
    private AttributeInstance maxHealth;

    public double getHealth() { return health; }

    public void setHealth(double health) { this.health = health; }

    public void setMaxHealth(double maxHealth) { this.maxHealth = new AttributeInstance(maxHealth); }

    public AttributeInstance getAttribute(Attribute attribute) { return maxHealth; }

    public double getHeight() { return 1.8; }

    /**
     * The event cannot be cancelled here, so health always drops.
     */
    public void damage(double amount) {
        getWorld().callEvent(new EntityDamageEvent(this, amount, false));
        health = Math.max(0, health - amount);
        if (health > 0) return;
        getWorld().callEvent(new EntityDeathEvent(this));
        remove();
    }

    public void heal(double amount) {
        getWorld().callEvent(new EntityRegainHealthEvent(this, amount));
        health = Math.min(maxHealth != null ? maxHealth.getValue() : 20, health + amount);
    }
}
