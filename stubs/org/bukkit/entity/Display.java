// Paper API stand-in.
package org.bukkit.entity;

import org.bukkit.util.Transformation;

public class Display extends Entity {

    public enum Billboard { CENTER }

    private Transformation transformation;

    // Only a client renders it.
    public void setBillboard(Billboard billboard) {}

    /**
     * Null until set; Paper returns the entity's current transformation.
     */
    public Transformation getTransformation() { return transformation; }

    public void setTransformation(Transformation transformation) { this.transformation = transformation; }
}
