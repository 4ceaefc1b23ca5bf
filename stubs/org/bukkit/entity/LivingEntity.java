// Stand-in for the Paper API.
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;

public class LivingEntity extends Entity {

    private double health = 20;
    private AttributeInstance maxHealth;

    public double getHealth() { return health; }

    public void setHealth(double health) { this.health = health; }

    public void setMaxHealth(double maxHealth) { this.maxHealth = new AttributeInstance(maxHealth); }

    public AttributeInstance getAttribute(Attribute attribute) { return maxHealth; }

    @Override
    public double getHeight() { return 1.8; }

    public void damage(double amount) {
        Server server = getWorld();
        server.callEvent(new EntityDamageEvent(this, amount));
        health = Math.max(0, health - amount);
        if (health > 0) return;
        server.callEvent(new EntityDeathEvent(this));
        remove();
    }

    // Capped at max, or at 20 without the attribute.
    public void heal(double amount) {
        getWorld().callEvent(new EntityRegainHealthEvent(this, amount));
        health = Math.min(maxHealth != null ? maxHealth.getValue() : 20, health + amount);
    }
}
