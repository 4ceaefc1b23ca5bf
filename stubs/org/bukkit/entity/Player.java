// Paper API stand-in.
package org.bukkit.entity;

public class Player extends LivingEntity {
}
