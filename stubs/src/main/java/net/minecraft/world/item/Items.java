// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.world.item;

public final class Items {
    /** Clock. */
    public static final Item f_42524_ = new Item();

    private Items() {}
}
