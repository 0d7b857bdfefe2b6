package com.alnevel.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnevel.HostTest;
import com.alnevel.MeditationManager;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;

/** Client-side helpers over the host start. */
abstract class ClientHost extends HostTest {
    static final String ESC = "key 256";

    static String open() { return run("key N", "wait 1"); }

    static String restart() { return run(ESC, "wait 1", "key N", "wait 1"); }

    static void has(String out, String... parts) {
        for (String p : parts) assertTrue(out.contains(p), p + " in\n" + out);
    }

    boolean meditating() { return MeditationManager.isMeditating(player); }

    void fill(Block b, int x0, int y0, int z0, int x1, int y1, int z1) {
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++) overworld.setBlockAndUpdate(new BlockPos(x, y, z), b.defaultBlockState());
    }
}
