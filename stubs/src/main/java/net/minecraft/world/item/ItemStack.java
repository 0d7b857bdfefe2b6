// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.world.item;

import javax.annotation.Nullable;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    @Nullable
    private final Item item;

    public ItemStack(@Nullable Item item) { this.item = item; }

    @Nullable
    public Item m_41720_() { return item; }

    /**
     * Empty only for a null item; Minecraft also checks for air and a zero count.
     */
    public boolean m_41619_() { return item == null; }
}
