// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block(false, false);
    public static final Block STONE = new Block(true, false);

    private Blocks() {}
}
