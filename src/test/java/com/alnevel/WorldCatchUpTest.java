package com.alnevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnevel.net.Net;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.NyliumBlock;
import net.minecraft.world.level.block.SpreadingSnowyDirtBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class WorldCatchUpTest extends HostTest {
    private static final BlockPos CROP = new BlockPos(3, 64, 3);
    private static final CropBlock CROPS = new CropBlock();

    /** A whole day skipped in 12 server ticks, then the catch-up queue drained. */
    private void skipADay(int drainTicks) {
        MeditateConfig.SKIP_SPEED.set(2000);
        overworld.m_46469_().set(GameRules.f_46140_, false);
        long day = overworld.m_46468_();
        run("key N", "wait 1");
        Net.CH.sendToServer(new Net.TargetPacket(6, 1, false, false));
        run("wait 13");
        assertEquals(day + 24000, overworld.m_46468_(), "a day skipped");
        run("wait " + drainTicks);
    }

    private int cropAge() { return overworld.m_8055_(CROP).m_61143_(CropBlock.AGE); }

    private AgeableMob animal(int age) {
        AgeableMob mob = new AgeableMob(overworld);
        mob.setPos(6, 64, 6);
        mob.m_146762_(age);
        overworld.addEntity(mob, false);
        return mob;
    }

    private AbstractFurnaceBlockEntity furnace(BlockEntityType<?> type, int x) {
        BlockPos pos = new BlockPos(x, 64, -3);
        overworld.setBlockAndUpdate(pos, new AbstractFurnaceBlock().defaultBlockState().setValue(AbstractFurnaceBlock.f_48684_, true));
        AbstractFurnaceBlockEntity f = new AbstractFurnaceBlockEntity(type, pos);
        f.litTime = 100;
        overworld.setBlockEntity(f);
        return f;
    }

    @Test
    void plantsAnimalsAndFurnacesCatchUpAfterAQuickSkip() {
        overworld.f_46441_.setSeed(1);
        overworld.setBlockAndUpdate(CROP, CROPS.defaultBlockState());
        List<Block> untouched = List.of(new LeavesBlock(), new SpreadingSnowyDirtBlock(), new NyliumBlock());
        for (int i = 0; i < 3; i++) overworld.setBlockAndUpdate(new BlockPos(-3, 64, i), untouched.get(i).defaultBlockState());
        AgeableMob baby = animal(-30000), parent = animal(5000);
        List<AbstractFurnaceBlockEntity> vanilla = List.of(furnace(BlockEntityType.f_58917_, 0),
                furnace(BlockEntityType.f_58907_, 1), furnace(BlockEntityType.f_58906_, 2));
        AbstractFurnaceBlockEntity modded = furnace(new BlockEntityType<>(), 3);
        BrewingStandBlockEntity stand = new BrewingStandBlockEntity(new BlockPos(-4, 64, -4));
        stand.items[3] = new ItemStack(new Item());
        overworld.setBlockEntity(stand);

        skipADay(60);

        assertEquals(CropBlock.MAX_AGE, cropAge(), "random ticks until fully grown");
        for (int i = 0; i < 3; i++) assertSame(untouched.get(i), overworld.m_8055_(new BlockPos(-3, 64, i)).m_60734_());
        assertEquals(-6000, baby.m_146764_());
        assertEquals(0, parent.m_146764_(), "never past 0");
        for (AbstractFurnaceBlockEntity f : vanilla) {
            assertEquals(100, f.cookingProgress);
            BlockState s = overworld.m_8055_(f.m_58899_());
            assertFalse(s.m_61143_(AbstractFurnaceBlock.f_48684_), "burnt out");
        }
        assertEquals(100, modded.litTime, "only the vanilla furnace types");
        assertTrue(stand.m_8020_(3).m_41619_(), "the brew used up its ingredient");
    }

    @Test
    void eachToggleAndTheTickSpeedTurnTheirPartOff() {
        overworld.setBlockAndUpdate(CROP, CROPS.defaultBlockState());
        AgeableMob baby = animal(-30000);
        AbstractFurnaceBlockEntity f = furnace(BlockEntityType.f_58917_, 0);
        overworld.m_46469_().set(GameRules.f_46143_, 0);
        MeditateConfig.CATCHUP_FURNACES.set(false);
        skipADay(60);
        assertEquals(0, cropAge(), "random tick speed 0");
        assertEquals(100, f.litTime);
        assertEquals(-6000, baby.m_146764_());

        run("key 256", "wait 1");
        overworld.m_46469_().set(GameRules.f_46143_, 3);
        MeditateConfig.CATCHUP_PLANTS.set(false);
        MeditateConfig.CATCHUP_ANIMALS.set(false);
        MeditateConfig.CATCHUP_FURNACES.set(true);
        skipADay(60);
        assertEquals(0, cropAge());
        assertEquals(-6000, baby.m_146764_());
        assertEquals(0, f.litTime);
    }

    @Test
    void withEverythingOffNoCreditIsKept() {
        overworld.setBlockAndUpdate(CROP, CROPS.defaultBlockState());
        MeditateConfig.CATCHUP_PLANTS.set(false);
        MeditateConfig.CATCHUP_ANIMALS.set(false);
        MeditateConfig.CATCHUP_FURNACES.set(false);
        skipADay(0);
        MeditateConfig.CATCHUP_PLANTS.set(true);
        run("wait 60");
        assertEquals(0, cropAge());
    }

    @Test
    void chunksAreCaughtUpAFewPerTickAndDroppedWhenTheServerStops() {
        overworld.setBlockAndUpdate(CROP, CROPS.defaultBlockState());
        MeditateConfig.CATCHUP_CHUNKS_PER_TICK.set(1);
        skipADay(150);
        assertEquals(0, cropAge(), "its chunk is still queued");
        run("wait 100");
        assertEquals(CropBlock.MAX_AGE, cropAge());

        MeditateConfig.CATCHUP_CHUNKS_PER_TICK.set(8);
        overworld.setBlockAndUpdate(CROP, CROPS.defaultBlockState());
        skipADay(0);
        shutdown();
        boot();
        overworld.setBlockAndUpdate(CROP, CROPS.defaultBlockState());
        run("wait 60");
        assertEquals(0, cropAge(), "a new server starts with no catch-up state");
    }
}
