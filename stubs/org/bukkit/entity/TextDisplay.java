// Paper API stand-in.
package org.bukkit.entity;

import net.kyori.adventure.text.Component;

/**
 * Background and shadow setters discard their value, unlike Paper.
 */
public class TextDisplay extends Display {

    private Component text;
    private byte textOpacity = -1;

    public Component text() { return text; }

    public void text(Component text) { this.text = text; }

    public byte getTextOpacity() { return textOpacity; }

    public void setTextOpacity(byte textOpacity) { this.textOpacity = textOpacity; }

    // Only a client renders these.
    public void setDefaultBackground(boolean defaultBackground) {}

    public void setShadowed(boolean shadowed) {}
}
