// Stand-in for Bukkit's Chunk.
package org.bukkit;

public record Chunk(int x, int z) {
}
