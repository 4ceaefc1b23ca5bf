// Stand-in for the Paper API.
package org.bukkit.entity;

import org.bukkit.util.Transformation;
import org.joml.AxisAngle4f;
import org.joml.Vector3f;

public class Display extends Entity {

    public enum Billboard { CENTER }

    private Transformation transformation =
            new Transformation(new Vector3f(), new AxisAngle4f(), new Vector3f(1), new AxisAngle4f());

    // Only a client renders it.
    public void setBillboard(Billboard billboard) {
    }

    public Transformation getTransformation() { return transformation; }

    public void setTransformation(Transformation transformation) { this.transformation = transformation; }
}
