// Stand-in for the Paper API.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {

    private Path configFile;
    private Logger logger;

    public void init(String name, Path dataFolder) {
        configFile = dataFolder.resolve("config.yml");
        logger = Logger.getLogger(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() { return Bukkit.getServer(); }

    public Logger getLogger() { return logger; }

    public void saveDefaultConfig() {
        try {
            Files.createDirectories(configFile.getParent());
            if (!Files.exists(configFile)) Files.copy(getClass().getResourceAsStream("/config.yml"), configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The saved config.yml, the bundled values standing in for missing keys. */
    public FileConfiguration getConfig() {
        Map<String, Object> values = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
        try {
            values.putAll(new Yaml().load(Files.readString(configFile)));
        } catch (IOException noSavedConfig) {
            // The bundled values alone.
        }
        return new FileConfiguration(values);
    }
}
