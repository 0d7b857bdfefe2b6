// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk {
    private static final int MIN_SECTION = Level.MIN_Y >> 4;
    private final ChunkPos pos;
    private final LevelChunkSection[] sections = new LevelChunkSection[Level.HEIGHT >> 4];
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public LevelChunk(ChunkPos pos) {
        this.pos = pos;
        for (int i = 0; i < sections.length; i++) sections[i] = new LevelChunkSection();
    }

    public LevelChunkSection[] m_7103_() { return sections; }

    public ChunkPos m_7697_() { return pos; }

    public int m_151568_(int index) { return MIN_SECTION + index; }

    public Map<BlockPos, BlockEntity> m_62954_() { return blockEntities; }

    public BlockState getBlockState(BlockPos p) {
        int i = (p.getY() >> 4) - MIN_SECTION;
        if (i < 0 || i >= sections.length) return Blocks.AIR.defaultBlockState();
        return sections[i].m_62982_(p.getX() & 15, p.getY() & 15, p.getZ() & 15);
    }

    /**
     * Only stores the state; Minecraft's setBlockState also returns the old state, updates
     * heightmaps and adds or removes block entities.
     */
    public void setBlockState(BlockPos p, BlockState state) {
        int i = (p.getY() >> 4) - MIN_SECTION;
        if (i >= 0 && i < sections.length) sections[i].set(p.getX() & 15, p.getY() & 15, p.getZ() & 15, state);
    }
}
