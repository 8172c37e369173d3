// Stand-in for Bukkit's plugin.yml description.
package org.bukkit.plugin;

import java.util.Map;

public record PluginDescriptionFile(Map<String, Object> yml) {
    /**
     * A missing version gives "null"; Bukkit rejects such a file.
     */
    public String getVersion() { return String.valueOf(yml.get("version")); }
}
