// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.network.protocol.game;

public record ClientboundSetTimePacket(long gameTime, long dayTime, boolean daylightCycle) {}
