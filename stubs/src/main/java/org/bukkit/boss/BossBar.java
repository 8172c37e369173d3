// Stand-in for Bukkit's BossBar.
package org.bukkit.boss;

import java.util.*;

import org.bukkit.entity.Player;

public class BossBar {
    private final List<Player> players = new ArrayList<>();
    private String title;
    private double progress = 1.0;

    public BossBar(String title) { this.title = title; }
    public List<Player> getPlayers() { return players; }
    public void addPlayer(Player player) { players.add(player); }
    public void removePlayer(Player player) { players.remove(player); }
    public void removeAll() { players.clear(); }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public double getProgress() { return progress; }
    /**
     * No 0 to 1 range check here, while Bukkit throws for values outside it.
     */
    public void setProgress(double progress) { this.progress = progress; }
}
