// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class BrewingStandBlockEntity extends BlockEntity {
    public static final int BREW_TICKS = 400;
    public final ItemStack[] items = new ItemStack[5];
    public int brewTime;

    public BrewingStandBlockEntity(BlockPos pos) {
        super(BlockEntityType.f_58927_, pos);
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public ItemStack m_8020_(int slot) { return items[slot]; }

    /** One tick: a brew starts when slot 3 holds an ingredient, counts down, and at the end uses it up. */
    public static void m_155285_(ServerLevel level, BlockPos pos, BlockState state, BrewingStandBlockEntity stand) {
        if (stand.items[3].m_41619_()) {
            stand.brewTime = 0;
            return;
        }
        if (stand.brewTime == 0) stand.brewTime = BREW_TICKS;
        if (--stand.brewTime == 0) stand.items[3] = ItemStack.EMPTY;
    }
}
