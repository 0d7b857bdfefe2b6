// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraftforge.server;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleHooks {
    @Nullable
    static MinecraftServer current;

    @Nullable
    public static MinecraftServer getCurrentServer() { return current; }

    /**
     * Forge has no such public setter, since its server lifecycle sets this value itself.
     */
    public static void setCurrentServer(@Nullable MinecraftServer server) { current = server; }

    private ServerLifecycleHooks() {}
}
