/*
 * One test runs the older plugin end to end on a one-chunk world. It enables the plugin, runs ram
 * from the console and then from a non-operator, and disables the plugin. It then matches the
 * console's whole colour-stripped log in order.
 */
package pro.dallavan;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import org.bukkit.*;
import org.junit.jupiter.api.Test;

class YooRAM_OldTest {
    @Test
    void bannersAndRam() throws Exception {
        Bukkit.getWorlds().add(new World(0));
        YooRAM_Old plugin = (YooRAM_Old) Bukkit.getPluginManager().loadPlugin(new File("target/classes"));
        plugin.setEnabled(true);
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "ram");
        Bukkit.dispatchCommand(Bukkit.getPlayer("Guest"), "ram");
        plugin.setEnabled(false);
        String version = plugin.getDescription().getVersion();
        String console = String.join("\n", Bukkit.getConsoleSender().messages).replaceAll("§.", "");
        assertTrue(console.matches("(?s).* YooRAM v" + version + " successfully loaded!\n.*\n.*\n.*Used / Max: \\d+ MB / \\d+ MB\n.*Free / Max: \\d+ MB / \\d+ MB\n.*v" + version + " disabled!\n.*"));
        // Guest must get exactly one message, compared with its colour codes kept.
        assertEquals(List.of("§9[Yoo RAM] §r§cYou don't have permission!"), Bukkit.getPlayer("Guest").messages);
    }
}
