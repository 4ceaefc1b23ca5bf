// Stand-in for the Paper API.
package org.bukkit.attribute;

public record AttributeInstance(double getValue) {
}
