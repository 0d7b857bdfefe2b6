// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** 16x16x16 block states, counting the non-air and the randomly ticking ones. */
public class LevelChunkSection {
    private BlockState[] states;
    private int nonAir, ticking;

    public BlockState m_62982_(int x, int y, int z) {
        BlockState s = states == null ? null : states[(y << 8) | (z << 4) | x];
        return s == null ? Blocks.AIR.defaultBlockState() : s;
    }

    public void set(int x, int y, int z, BlockState state) {
        BlockState old = m_62982_(x, y, z);
        if (states == null) states = new BlockState[4096];
        states[(y << 8) | (z << 4) | x] = state;
        nonAir += (isAir(state) ? 0 : 1) - (isAir(old) ? 0 : 1);
        // Counts block states only; Minecraft's section also tracks randomly ticking fluids.
        ticking += (state.m_60823_() ? 1 : 0) - (old.m_60823_() ? 1 : 0);
    }

    private static boolean isAir(BlockState s) { return s.m_60734_() == Blocks.AIR; }

    public boolean m_188008_() { return nonAir == 0; }

    public boolean m_63014_() { return ticking > 0; }
}
