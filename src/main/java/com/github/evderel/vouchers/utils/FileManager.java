/*
 * Keeps one loaded YAML configuration for each of three files in the plugin's data folder. setup
 * must run before any getter: it creates the data folder, copies each missing file from a bundled
 * resource of the same name, then loads every file into the map. Until setup has loaded a file,
 * its getter returns null. reloadConfigs re-reads the same three files from disk and replaces the
 * map entries, but never copies defaults.
 */
package com.github.evderel.vouchers.utils;

import com.github.evderel.vouchers.Main;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager
{

    private Main plugin;
    private Map<String, FileConfiguration> configs;
    /**
     * These names are the map keys and must match the literal keys used by the three getters.
     */
    private String[] fileNames;

    public FileManager(Main main)
    {
        this.configs = new HashMap<>();
        this.fileNames = new String[]{"vouchers.yml", "config.yml", "messages.yml"};
        this.plugin = main;
    }

    public void setup()
    {
        if(!plugin.getDataFolder().exists())
        {
            plugin.getDataFolder().mkdirs();
        }

        //create files if they don't exist
        for(String file : fileNames)
        {
            Path filePath = Paths.get(plugin.getDataFolder().toPath().toString(), file);
            if (!Files.exists(filePath))
            {
                // getResourceAsStream returns null when the jar has no such resource, so
                // Files.copy then throws; any failure is logged and the loop goes on to the next
                // file.
                try (InputStream resource = getClass().getClassLoader().getResourceAsStream(file))
                {
                    Files.copy(resource, filePath);
                }
                catch (Exception e)
                {
                    plugin.getLogger().info("UNABLE TO CREATE " + file);
                    e.printStackTrace();
                }
            }

            //add all file configurations to a map
            // Loads even when the copy failed; loading a missing file yields an empty
            // configuration rather than null.
            configs.put(file, YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), file)));
        }
    }
    
    public FileConfiguration getVoucherConfig()
    {
        return configs.get("vouchers.yml");
    }
    
    public FileConfiguration getConfig()
    {
        return configs.get("config.yml");
    }
    
    public FileConfiguration getMessagesConfig()
    {
        return configs.get("messages.yml");
    }
    
    public void reloadConfigs()
    {
        //reload files
        for(String file : fileNames)
        {
            // Each put replaces the map entry, so a configuration a caller got from a getter
            // before the reload still holds the old contents.
            configs.put(file, YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), file)));
        }
    }

}
