// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.util.*;

import org.bukkit.command.*;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
    private final Map<String, Command> commands = new HashMap<>();
    private PluginDescriptionFile description;
    private boolean enabled;

    public final void init(PluginDescriptionFile description) {
        this.description = description;
        for (String name : ((Map<String, ?>) description.yml().get("commands")).keySet()) commands.put(name, new Command(name, this));
    }

    public PluginDescriptionFile getDescription() { return description; }

    @Override
    public String getName() { return (String) description.yml().get("name"); }

    @Override
    public boolean isEnabled() { return enabled; }

    /**
     * Public here for direct toggling, while Bukkit keeps it protected behind the plugin manager.
     */
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    public Command getCommand(String name) { return commands.get(name); }
    public void onEnable() { }
    public void onDisable() { }
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
