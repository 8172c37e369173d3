/*
 * Runs a server plugin that reports JVM heap use, tick rate, loaded chunks, entities and installed
 * plugins on demand, and shows heap and tick rate on a boss bar for players who opt in. onEnable
 * creates the single shared boss bar and starts a once-per-second timer that rewrites its title.
 * onCommand toggles a player's membership of that bar or prints a one-off report, and
 * onTabComplete offers the bar subcommand. Memory figures are converted to mebibytes by integer
 * division, so fractions are dropped.
 */
package pro.dallavan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class YooRAM extends JavaPlugin implements TabCompleter {
    private final TextColor MAIN = TextColor.fromHexString("#3c28ff");
    private final TextColor EXTRA = TextColor.fromHexString("#8c78ff");
    private Component prefix;
    /**
     * One bar is shared by all viewers; its player set is the on/off state per player, so the
     * timer and the toggle read and change the same object.
     */
    private BossBar ramBar;

    @Override
    public void onEnable() {
        prefix = Component.text("[Yoo RAM] ", EXTRA);
        String version = getDescription().getVersion();
        ConsoleCommandSender console = Bukkit.getConsoleSender();
        console.sendMessage(Component.text("[Yoo RAM] =====================", MAIN));
        console.sendMessage(Component.text("[Yoo RAM] ", MAIN).append(Component.text("YooRAM v" + version + " successfully loaded!", NamedTextColor.WHITE)));
        console.sendMessage(Component.text("[Yoo RAM] ", MAIN).append(Component.text("Developed Example Dev / Sample_User", NamedTextColor.WHITE)));
        console.sendMessage(Component.text("[Yoo RAM] =====================", MAIN));

        // The bar must exist before the timer below first runs and before any command can add
        // players to it.
        ramBar = Bukkit.createBossBar("RAM", BarColor.PINK, BarStyle.SOLID);

        // First run after 20 ticks, then every 20 ticks; when nobody is watching, the whole sample
        // is skipped.
        Bukkit.getScheduler().runTaskTimer(this, () -> {
            if (ramBar.getPlayers().isEmpty()) return;
            Runtime rt = Runtime.getRuntime();
            long max = rt.maxMemory() / 1024 / 1024;
            long total = rt.totalMemory() / 1024 / 1024;
            long free = rt.freeMemory() / 1024 / 1024;
            // Used heap is committed heap minus its free part, e.g. total 2048 and free 512 give
            // 1536.
            long used = total - free;
            // On Paper, index 0 of getTPS() is the one-minute average.
            double tps = Bukkit.getTPS()[0];
            ramBar.setProgress(1.0);
            ramBar.setTitle("§d" + used + "MB§f / §d" + max + "MB§f | TPS §d" + String.format("%.1f", tps));
        }, 20L, 20L);

        // Throws at enable if the yoo-ram command is not declared for this plugin, so the plugin
        // fails to enable instead of running without completion.
        Objects.requireNonNull(getCommand("yoo-ram")).setTabCompleter(this);
    }

    @Override
    public void onDisable() {
        // Null only when onEnable stopped before creating the bar; removing all viewers clears it
        // from their screens.
        if (ramBar != null) ramBar.removeAll();
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, String[] args) {
        // The bar check comes first because "yoo-ram bar" would otherwise also match the report
        // branch below, which accepts yoo-ram with any arguments.
        boolean isBossBar = cmd.getName().equalsIgnoreCase("rambar") || (cmd.getName().equalsIgnoreCase("yoo-ram") && args.length == 1 && args[0].equalsIgnoreCase("bar"));
        if (isBossBar) {
            if (sender instanceof Player p) {
                // The toggle is gated by the same permission node as the report.
                if (!sender.hasPermission("dallavan.ram.command.ram")) {
                    sender.sendMessage(prefix.append(Component.text("You don't have permission!", NamedTextColor.RED)));
                    return true;
                }
                // Membership decides the direction, so repeating the command switches the bar on
                // and off.
                if (ramBar.getPlayers().contains(p)) {
                    ramBar.removePlayer(p);
                    p.sendMessage(prefix.append(Component.text("BossBar disabled.", NamedTextColor.WHITE)));
                } else {
                    ramBar.addPlayer(p);
                    p.sendMessage(prefix.append(Component.text("BossBar enabled.", NamedTextColor.WHITE)));
                }
                return true;
            }
            // Console and other non-player senders cannot view a boss bar.
            sender.sendMessage(prefix.append(Component.text("Only players can use BossBar!", NamedTextColor.RED)));
            return true;
        }

        boolean isRamCommand = cmd.getName().equalsIgnoreCase("ram") || cmd.getName().equalsIgnoreCase("yoo-ram");
        if (isRamCommand) {
            if (!sender.hasPermission("dallavan.ram.command.ram")) {
                sender.sendMessage(prefix.append(Component.text("You don't have permission!", NamedTextColor.RED)));
                return true;
            }
            Runtime rt = Runtime.getRuntime();
            long max = rt.maxMemory() / 1024 / 1024;
            long total = rt.totalMemory() / 1024 / 1024;
            long free = rt.freeMemory() / 1024 / 1024;
            long used = total - free;
            // Counts heap not yet committed as free too, e.g. max 4096 and used 1536 give 2560.
            long freeTotal = max - used;
            int chunks = 0;
            int entities = 0;

            // Sums across every loaded world, so the figures are server-wide.
            for (World w : Bukkit.getWorlds()) {
                chunks += w.getLoadedChunks().length;
                entities += w.getEntities().size();
            }

            double tps = Bukkit.getTPS()[0];

            sender.sendMessage(prefix.append(Component.text("Used / Max: ", NamedTextColor.WHITE)).append(Component.text(used + " MB", EXTRA)).append(Component.text(" / ")).append(Component.text(max + " MB", EXTRA)));
            sender.sendMessage(prefix.append(Component.text("Free / Max: ", NamedTextColor.WHITE)).append(Component.text(freeTotal + " MB", EXTRA)).append(Component.text(" / ")).append(Component.text(max + " MB", EXTRA)));
            sender.sendMessage(prefix.append(Component.text(" ")));
            sender.sendMessage(prefix.append(Component.text("Chunks Loaded: ", NamedTextColor.WHITE)).append(Component.text(String.valueOf(chunks), EXTRA)));
            sender.sendMessage(prefix.append(Component.text("Entities Loaded: ", NamedTextColor.WHITE)).append(Component.text(String.valueOf(entities), EXTRA)));
            sender.sendMessage(prefix.append(Component.text("TPS ", NamedTextColor.WHITE)).append(Component.text(String.format("%.1f", tps), EXTRA)));
            sender.sendMessage(prefix.append(Component.text(" ")));

            Plugin[] plugins = Bukkit.getPluginManager().getPlugins();
            Component pluginList = Component.empty();

            // A separator is appended only after names that are not last, so n plugins give n-1
            // commas; disabled plugins are shown in red.
            for (int i = 0; i < plugins.length; i++) {
                Plugin plugin = plugins[i];
                TextColor color = plugin.isEnabled() ? EXTRA : NamedTextColor.RED;
                pluginList = pluginList.append(Component.text(plugin.getName(), color));
                if (i < plugins.length - 1) {
                    pluginList = pluginList.append(Component.text(", ", NamedTextColor.GRAY));
                }
            }

            // With no plugins this prints "Plugins: 0 ()".
            sender.sendMessage(prefix.append(Component.text("Plugins: " + plugins.length + " (", NamedTextColor.WHITE)).append(pluginList).append(Component.text(")", NamedTextColor.WHITE)));
            return true;
        }
        return false;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        // Only the first argument of yoo-ram is completed; the check is on the command's real
        // name, so aliases are covered too.
        if (command.getName().equalsIgnoreCase("yoo-ram") && args.length == 1) {
            List<String> completions = new ArrayList<>();
            // An empty argument matches, since every string starts with "", and lowercasing lets
            // "BA" match as well.
            if ("bar".startsWith(args[0].toLowerCase())) completions.add("bar");
            return completions;
        }
        // An empty list, unlike null, stops the server from falling back to suggesting player
        // names.
        return Collections.emptyList();
    }
}
