// Stand-in for Bukkit and the Paper server behind it, with a console.
package org.bukkit;

import java.io.*;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.boss.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static final List<World> worlds = new ArrayList<>();
    private static final List<BossBar> bars = new ArrayList<>();
    private static final Map<String, Player> players = new HashMap<>();
    private static final ConsoleCommandSender console = new ConsoleCommandSender();
    private static final PluginManager pluginManager = new PluginManager();
    private static final BukkitScheduler scheduler = new BukkitScheduler();

    public static void main(String[] args) throws Exception {
        worlds.add(new World(10));
        for (String jar : args) pluginManager.loadPlugin(new File(jar)).setEnabled(true);
        var mainThread = Executors.newSingleThreadScheduledExecutor();
        mainThread.scheduleAtFixedRate(scheduler::tick, 50, 50, TimeUnit.MILLISECONDS);
        new BufferedReader(new InputStreamReader(System.in)).lines().takeWhile(line -> !line.equals("stop"))
                .forEach(line -> mainThread.execute(() -> run(line)));
        mainThread.execute(() -> {
            for (JavaPlugin plugin : pluginManager.getPlugins()) plugin.setEnabled(false);
        });
        mainThread.shutdown();
    }

    private static void run(String line) {
        String[] words = line.split(" ", 2);
        switch (words[0]) {
            case "op" -> getPlayer(words[1]).setOp(true);
            case "as" -> dispatchCommand(getPlayer(words[1].split(" ")[0]), words[1].split(" ", 2)[1]);
            case "tab" -> System.out.println(tabComplete(console, words[1]));
            case "screen" -> getBossBars(getPlayer(words[1])).forEach(bar -> System.out.println(bar.getTitle().replaceAll("§.", "") + " (" + bar.getProgress() + ")"));
            default -> dispatchCommand(console, line);
        }
    }

    public static ConsoleCommandSender getConsoleSender() { return console; }

    /**
     * Colour and style are ignored here, while Bukkit applies both to the bar.
     */
    public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
        BossBar bar = new BossBar(title);
        bars.add(bar);
        return bar;
    }

    public static BukkitScheduler getScheduler() { return scheduler; }

    /**
     * All three entries are the scheduler's latest rate, whereas Paper returns 1, 5 and 15 minute
     * averages.
     */
    public static double[] getTPS() {
        double tps = scheduler.getTPS();
        return new double[] {tps, tps, tps};
    }

    public static List<World> getWorlds() { return worlds; }
    public static PluginManager getPluginManager() { return pluginManager; }

    /**
     * An unknown name creates and stores a player in the first world, whereas Bukkit returns null
     * when no online player matches.
     */
    public static Player getPlayer(String name) {
        return players.computeIfAbsent(name, n -> {
            Player player = new Player(n);
            worlds.get(0).getEntities().add(player);
            return player;
        });
    }

    public static List<BossBar> getBossBars(Player player) {
        return bars.stream().filter(bar -> bar.getPlayers().contains(player)).toList();
    }

    public static void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        Command command = getCommand(words[0]);
        if (command == null) sender.sendMessage("Unknown command.");
        else command.getPlugin().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public static List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        Command command = getCommand(words[0]);
        if (command == null || command.getTabCompleter() == null) return List.of();
        return command.getTabCompleter().onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private static Command getCommand(String label) {
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            if (plugin.isEnabled() && plugin.getCommand(label) != null) return plugin.getCommand(label);
        }
        return null;
    }
}
