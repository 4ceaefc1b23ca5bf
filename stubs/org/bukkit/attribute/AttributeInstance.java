// Paper API stand-in.
package org.bukkit.attribute;

public record AttributeInstance(double getValue) {
}
