// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class BlockEntity {
    private final BlockEntityType<?> type;
    private final BlockPos pos;

    /**
     * Unlike Minecraft's constructor, this takes no block state.
     */
    public BlockEntity(BlockEntityType<?> type, BlockPos pos) {
        this.type = type;
        this.pos = pos.immutable();
    }

    public BlockPos m_58899_() { return pos; }

    public BlockEntityType<?> m_58903_() { return type; }
}
