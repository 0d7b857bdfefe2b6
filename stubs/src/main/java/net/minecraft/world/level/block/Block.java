// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    public final boolean solid;
    private final boolean ticking;
    private final BlockState defaultState;

    public Block(boolean solid, boolean ticking) { this(solid, ticking, Map.of()); }

    protected Block(boolean solid, boolean ticking, Map<Property<?>, Comparable<?>> defaults) {
        this.solid = solid;
        this.ticking = ticking;
        this.defaultState = new BlockState(this, defaults);
    }

    public BlockState defaultBlockState() { return defaultState; }

    public boolean isRandomlyTicking(BlockState state) { return ticking; }

    /** The plain randomly ticking blocks (leaves, grass, nylium) leave their mark by turning to air. */
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Minecraft's leaves, grass and nylium follow their own rules; here any block without its
        // own randomTick becomes air.
        level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
    }
}
