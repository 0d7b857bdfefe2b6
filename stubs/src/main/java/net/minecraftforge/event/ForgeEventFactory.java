// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraftforge.event;

import java.util.function.BooleanSupplier;

import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;

public final class ForgeEventFactory {
    /**
     * haveTime is ignored here; Forge passes it into the event.
     */
    public static void onPreLevelTick(Level level, BooleanSupplier haveTime) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
    }

    public static void onPostLevelTick(Level level, BooleanSupplier haveTime) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
    }

    private ForgeEventFactory() {}
}
