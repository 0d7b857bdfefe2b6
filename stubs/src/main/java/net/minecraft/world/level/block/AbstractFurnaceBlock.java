// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public class AbstractFurnaceBlock extends Block {
    /** Lit. */
    public static final Property<Boolean> f_48684_ = new Property<>("lit");

    public AbstractFurnaceBlock() { super(true, false, Map.of(f_48684_, false)); }
}
