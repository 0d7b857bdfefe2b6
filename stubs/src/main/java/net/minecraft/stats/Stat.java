// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {}
