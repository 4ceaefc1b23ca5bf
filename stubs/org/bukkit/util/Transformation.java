// Stand-in for the Paper API.
package org.bukkit.util;

import org.joml.AxisAngle4f;
import org.joml.Vector3f;

public record Transformation(Vector3f translation, AxisAngle4f leftRotation, Vector3f getScale,
        AxisAngle4f rightRotation) {
}
