// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** Each random tick raises the age by one; at the maximum it no longer ticks. */
public class CropBlock extends Block {
    public static final Property<Integer> AGE = new Property<>("age");
    public static final int MAX_AGE = 7;

    public CropBlock() { super(false, true, Map.of(AGE, 0)); }

    @Override
    public boolean isRandomlyTicking(BlockState state) { return state.m_61143_(AGE) < MAX_AGE; }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int age = state.m_61143_(AGE);
        if (age < MAX_AGE) level.setBlockAndUpdate(pos, state.setValue(AGE, age + 1));
    }
}
