// Paper API stand-in.
package org.bukkit.util;

import org.joml.*;

/**
 * Accessors translation(), leftRotation() and rightRotation() lack Bukkit's get prefix.
 */
public record Transformation(Vector3f translation, AxisAngle4f leftRotation, Vector3f getScale,
        AxisAngle4f rightRotation) {
}
