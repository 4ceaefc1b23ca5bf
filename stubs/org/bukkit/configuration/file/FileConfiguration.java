// Paper API stand-in.
package org.bukkit.configuration.file;

import java.util.HashMap;

public class FileConfiguration extends HashMap<String, Object> {

    /**
     * A missing key throws here; Bukkit returns false or zero.
     */
    public boolean getBoolean(String path) { return (Boolean) get(path); }

    public double getDouble(String path) { return ((Number) get(path)).doubleValue(); }

    public long getLong(String path) { return ((Number) get(path)).longValue(); }

    public int getInt(String path) { return ((Number) get(path)).intValue(); }
}
