// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(Type type, ForgeConfigSpec spec) {
    public enum Type { CLIENT, SERVER }
}
