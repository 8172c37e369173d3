// Stand-in for Bukkit's plug-in manager.
package org.bukkit.plugin;

import java.io.File;
import java.net.*;
import java.util.*;

import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
    private final List<JavaPlugin> plugins = new ArrayList<>();

    /**
     * Takes a class folder; Bukkit's loader expects a jar.
     */
    public JavaPlugin loadPlugin(File file) throws Exception {
        var loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description = new PluginDescriptionFile(new Yaml().load(loader.findResource("plugin.yml").openStream()));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.yml().get("main")).getConstructor().newInstance();
        plugin.init(description);
        plugins.add(plugin);
        return plugin;
    }

    public JavaPlugin[] getPlugins() { return plugins.toArray(new JavaPlugin[0]); }
}
