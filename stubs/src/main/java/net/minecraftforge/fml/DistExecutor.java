// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class DistExecutor {
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        // FMLEnvironment.dist is always CLIENT in this stub, so DEDICATED_SERVER runnables never
        // run.
        if (dist == FMLEnvironment.dist) toRun.get().run();
    }

    private DistExecutor() {}
}
