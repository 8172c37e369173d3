// Stand-in for Bukkit's plug-in command.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {
    private final String name;
    private final JavaPlugin plugin;
    private TabCompleter tabCompleter;

    public Command(String name, JavaPlugin plugin) {
        this.name = name;
        this.plugin = plugin;
    }

    public String getName() { return name; }
    public JavaPlugin getPlugin() { return plugin; }
    /**
     * Null gives no completions here, while Bukkit asks the plugin instead.
     */
    public TabCompleter getTabCompleter() { return tabCompleter; }
    public void setTabCompleter(TabCompleter tabCompleter) { this.tabCompleter = tabCompleter; }
}
