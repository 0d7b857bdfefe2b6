// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.world.level.block;

public class SpreadingSnowyDirtBlock extends Block {
    public SpreadingSnowyDirtBlock() { super(true, true); }
}
