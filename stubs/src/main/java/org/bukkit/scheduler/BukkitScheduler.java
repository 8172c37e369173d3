// Stand-in for Bukkit's scheduler.
package org.bukkit.scheduler;

import java.util.*;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Runnable> timers = new ArrayList<>();
    private long ticks;
    private long lastTick = System.nanoTime();
    private double tps = 20;

    /**
     * No BukkitTask is returned, so unlike Bukkit the timer can't be cancelled.
     */
    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        long first = ticks + delay;
        timers.add(() -> {
            if (ticks >= first && (ticks - first) % period == 0) task.run();
        });
    }

    public void tick() {
        long now = System.nanoTime();
        tps = Math.min(20, 1e9 / (now - lastTick));
        lastTick = now;
        ticks++;
        timers.forEach(Runnable::run);
    }

    public double getTPS() { return tps; }
}
