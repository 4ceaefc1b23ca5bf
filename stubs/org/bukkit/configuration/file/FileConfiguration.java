// Stand-in for the Paper API.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {

    private final Map<String, Object> values;

    public FileConfiguration(Map<String, Object> values) { this.values = values; }

    public boolean getBoolean(String path) { return (Boolean) values.get(path); }

    // YAML reads 20 as an int, so numbers are converted.
    public double getDouble(String path) { return ((Number) values.get(path)).doubleValue(); }

    public long getLong(String path) { return ((Number) values.get(path)).longValue(); }

    public int getInt(String path) { return ((Number) values.get(path)).intValue(); }
}
