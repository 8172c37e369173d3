// Stand-in for Bukkit's World.
package org.bukkit;

import java.util.*;

import org.bukkit.entity.Player;

public class World {
    private final List<Chunk> chunks = new ArrayList<>();
    private final List<Player> entities = new ArrayList<>();

    public World(int spawnRadius) {
        for (int x = -spawnRadius; x <= spawnRadius; x++) {
            for (int z = -spawnRadius; z <= spawnRadius; z++) chunks.add(new Chunk(x, z));
        }
    }

    /**
     * Loaded chunks here are a fixed square that never changes.
     */
    public Chunk[] getLoadedChunks() { return chunks.toArray(new Chunk[0]); }
    public List<Player> getEntities() { return entities; }
}
