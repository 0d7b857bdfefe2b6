// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {}
