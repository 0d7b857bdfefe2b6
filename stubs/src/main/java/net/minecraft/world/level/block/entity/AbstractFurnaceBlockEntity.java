// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.state.BlockState;

public class AbstractFurnaceBlockEntity extends BlockEntity {
    public int litTime, cookingProgress;

    public AbstractFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos) { super(type, pos); }

    /** One tick: while burning, the burn time falls and the cooking goes on; burnt out, the block is no longer lit. */
    public static void m_155013_(ServerLevel level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity furnace) {
        if (furnace.litTime <= 0) return;
        furnace.litTime--;
        furnace.cookingProgress++;
        if (furnace.litTime == 0) level.setBlockAndUpdate(pos, state.setValue(AbstractFurnaceBlock.f_48684_, false));
    }
}
