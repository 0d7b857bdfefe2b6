// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public final class Stats {
    /** Custom statistics. */
    public static final StatType<ResourceLocation> f_12988_ = new StatType<>();
    /** Time since rest. */
    public static final ResourceLocation f_12992_ = new ResourceLocation("minecraft", "time_since_rest");

    private Stats() {}
}
