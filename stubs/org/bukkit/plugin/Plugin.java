// Paper API stand-in.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Declares only getConfig of Bukkit's Plugin.
 */
public interface Plugin {

    FileConfiguration getConfig();
}
