// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T extends BlockEntity> {
    /** Furnace, blast furnace, smoker, brewing stand. */
    public static final BlockEntityType<AbstractFurnaceBlockEntity> f_58917_ = new BlockEntityType<>(),
            f_58907_ = new BlockEntityType<>(), f_58906_ = new BlockEntityType<>();
    public static final BlockEntityType<BrewingStandBlockEntity> f_58927_ = new BlockEntityType<>();
}
