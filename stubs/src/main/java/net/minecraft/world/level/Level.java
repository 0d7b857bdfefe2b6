// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    private static final ResourceLocation DIMENSION = new ResourceLocation("minecraft", "dimension");
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(DIMENSION, new ResourceLocation("minecraft", "overworld"));
    public static final ResourceKey<Level> NETHER = new ResourceKey<>(DIMENSION, new ResourceLocation("minecraft", "the_nether"));
    public static final int MIN_Y = -64, HEIGHT = 384;

    public final RandomSource f_46441_ = new RandomSource();
    private final ResourceKey<Level> dimension;
    private final DimensionType type;
    private final GameRules rules = new GameRules();
    protected long gameTime, dayTime;
    protected final List<Entity> entities = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, DimensionType type) {
        this.dimension = dimension;
        this.type = type;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public DimensionType m_6042_() { return type; }

    public GameRules m_46469_() { return rules; }

    public long m_46467_() { return gameTime; }

    public long m_46468_() { return dayTime; }

    /**
     * Fixed here; Minecraft takes the height from the dimension type.
     */
    public int m_141928_() { return HEIGHT; }

    public abstract boolean m_5776_();

    public abstract List<? extends Player> m_6907_();

    public abstract BlockState m_8055_(BlockPos pos);

    public List<Entity> entities() { return entities; }

    protected <T> List<T> entitiesOf(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) if (type.isInstance(e)) out.add(type.cast(e));
        return out;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entitiesOf(type).stream().filter(e -> e.m_20191_().intersects(box) && filter.test(e)).toList();
    }

    /**
     * Lets every entity through; Minecraft's version of this overload leaves out spectators.
     */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }

    /** Marches from the start to the end in 1/64 block steps; the first solid block stops it. */
    public BlockHitResult m_45547_(ClipContext ctx) {
        // Ignores the block and fluid modes and the entity in the context and tests whole block
        // cells; Minecraft's clip uses each block's shape and reports the exact hit point on the
        // face.
        Vec3 d = ctx.to().m_82546_(ctx.from());
        int steps = Math.max(1, (int) Math.ceil(ctx.to().m_82554_(ctx.from()) * 64));
        for (int i = 0; i <= steps; i++) {
            Vec3 p = ctx.from().m_82549_(d.m_82490_((double) i / steps));
            BlockPos b = new BlockPos((int) Math.floor(p.f_82479_), (int) Math.floor(p.f_82480_), (int) Math.floor(p.f_82481_));
            if (m_8055_(b).m_60734_().solid) return new BlockHitResult(p, false);
        }
        return new BlockHitResult(ctx.to(), true);
    }
}
