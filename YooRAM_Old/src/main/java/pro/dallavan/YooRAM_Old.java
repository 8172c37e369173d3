/*
 * Registers a Bukkit plugin that writes a framed banner to the server console when it is enabled
 * or disabled, and answers the ram and yoo-ram commands with the JVM heap figures in megabytes.
 * The prefix field is set in onEnable and read by onCommand. The heap figures come from Runtime
 * and are rounded down to whole megabytes.
 */
package pro.dallavan;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public final class YooRAM_Old extends JavaPlugin {

    private final ChatColor MAIN = ChatColor.BLUE;
    private final ChatColor EXTRA = ChatColor.AQUA;
    /**
     * Chat prefix for command replies; it stays null until onEnable has run.
     */
    private String prefix;

    @Override
    public void onEnable() {
        prefix = MAIN + "[Yoo RAM] " + ChatColor.RESET;
        final String version = this.getDescription().getVersion();
        final CommandSender console = Bukkit.getConsoleSender();
        console.sendMessage(MAIN + "[Yoo RAM] =====================");
        console.sendMessage(MAIN + "[Yoo RAM] " + ChatColor.WHITE + "YooRAM v" + version + " successfully loaded!");
        console.sendMessage(MAIN + "[Yoo RAM] " + ChatColor.WHITE + "Developed ExampleDev / SampleAuthor");
        console.sendMessage(MAIN + "[Yoo RAM] =====================");
    }

    @Override
    public void onDisable() {
        final String version = this.getDescription().getVersion();
        final CommandSender console = Bukkit.getConsoleSender();
        console.sendMessage(MAIN + "[Yoo RAM] =====================");
        console.sendMessage(MAIN + "[Yoo RAM] " + ChatColor.WHITE + "YooRAM v" + version + " disabled!");
        console.sendMessage(MAIN + "[Yoo RAM] " + ChatColor.WHITE + "Developed ExampleDev / SampleAuthor");
        console.sendMessage(MAIN + "[Yoo RAM] =====================");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Returning false tells Bukkit the command was not handled, so it shows the command's
        // usage text.
        if(!cmd.getName().equalsIgnoreCase("ram") && !cmd.getName().equalsIgnoreCase("yoo-ram")) {
            return false;
        }
        // A denied sender gets true back, so only the red message appears and no usage text.
        if(!sender.hasPermission("dallavan.ram.command.ram")) {
            sender.sendMessage(prefix + ChatColor.RED + "You don't have permission!");
            return true;
        }
        final Runtime rt = Runtime.getRuntime();
        // Integer division truncates, for example 1610612736 bytes gives 1536 MB.
        final long max = rt.maxMemory() / 1024 / 1024;
        final long total = rt.totalMemory() / 1024 / 1024;
        final long free = rt.freeMemory() / 1024 / 1024;
        // Heap in use inside the space the JVM has already reserved, for example total 1024 minus
        // free 300 gives 724.
        final long used = total - free;
        // headroom left before the heap reaches its maximum size
        final long freeTotal = max - used;
        sender.sendMessage(prefix + ChatColor.WHITE + "Used / Max: " + ChatColor.RED + used + " MB" + ChatColor.WHITE + " / " + EXTRA + max + " MB");
        // With max 2048 and used 724, this line shows 1324 MB free of 2048 MB.
        sender.sendMessage(prefix + ChatColor.WHITE + "Free / Max: " + ChatColor.GREEN + freeTotal + " MB" + ChatColor.WHITE + " / " + EXTRA + max + " MB");
        return true;
    }
}
