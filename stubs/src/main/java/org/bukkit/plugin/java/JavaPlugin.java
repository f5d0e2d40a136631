// Stand-in for the Bukkit API: the plugin of the plugin.yml on the class path, its commands, its
// logger and its config.yml in plugins/NAME.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.*;

import lombok.SneakyThrows;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

import standin.Console;

public abstract class JavaPlugin {

    private final Map<String, Object> description = new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
    private final String name = (String) description.get("name");
    private final File configFile = new File("plugins/" + name, "config.yml");
    private final Map<String, Command> commands = new HashMap<>();
    private FileConfiguration config;

    public JavaPlugin() {
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((command, keys) -> commands.put(command, new Command(command, keys.get("usage"))));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /**
     * Builds a new logger on each call that prints to the console; Bukkit returns one plugin
     * logger.
     */
    public Logger getLogger() {
        return new Logger(name, null) {
            public void log(LogRecord record) {
                Console.print("[" + name + "] " + record.getLevel() + ": " + record.getMessage());
            }
        };
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    @SneakyThrows
    public void saveDefaultConfig() {
        configFile.getParentFile().mkdirs();
        try(InputStream in = getClass().getResourceAsStream("/config.yml")) {
            if(!configFile.exists())
                Files.copy(in, configFile.toPath());
        }
    }

    @SneakyThrows
    public FileConfiguration getConfig() {
        // Unlike Bukkit, sets no defaults from the jar's config.yml, so only the copied file is
        // read.
        if(config == null) {
            try(FileReader reader = new FileReader(configFile)) {
                config = new FileConfiguration(new Yaml().load(reader));
            }
        }
        return config;
    }

}
