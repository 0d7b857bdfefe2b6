// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.ChunkPos;

public class ChunkSource {
    private final Map<Long, LevelChunk> chunks = new HashMap<>();

    /** The chunk if it is loaded, else null. */
    public LevelChunk m_7131_(int x, int z) { return chunks.get(ChunkPos.m_45589_(x, z)); }

    public LevelChunk getOrCreate(int x, int z) {
        return chunks.computeIfAbsent(ChunkPos.m_45589_(x, z), k -> new LevelChunk(new ChunkPos(x, z)));
    }

}
