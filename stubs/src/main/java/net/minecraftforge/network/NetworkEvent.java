// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraftforge.network;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        @Nullable
        private final ServerPlayer sender;

        public Context(@Nullable ServerPlayer sender) { this.sender = sender; }

        /** The sending player on the server side; null on the client side. */
        @Nullable
        public ServerPlayer getSender() { return sender; }
    }
}
