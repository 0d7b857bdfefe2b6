// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    /** The host is a client with an integrated server. */
    public static final Dist dist = Dist.CLIENT;

    private FMLEnvironment() {}
}
