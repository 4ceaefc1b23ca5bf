// Paper API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.logging.Logger;

import org.bukkit.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {

    private Path configFile;
    private FileConfiguration config;

    public void init(Path dataFolder) { configFile = dataFolder.resolve("config.yml"); }

    public abstract void onEnable();

    public abstract void onDisable();

    public Server getServer() { return Bukkit.getServer(); }

    public Logger getLogger() { return Logger.getLogger(getClass().getName()); }

    public void saveDefaultConfig() {
        try {
            Files.createDirectories(configFile.getParent());
            if (Files.notExists(configFile)) Files.copy(getClass().getResourceAsStream("/config.yml"), configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config != null) return config;
        config = new FileConfiguration();
        config.putAll(new Yaml().load(getClass().getResourceAsStream("/config.yml")));
        try {
            // Keys merge only at top level, and an unreadable file quietly keeps the bundled
            // defaults.
            config.putAll(new Yaml().load(Files.readString(configFile)));
        } catch (IOException noSavedConfig) {
        }
        return config;
    }
}
