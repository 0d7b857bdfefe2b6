package com.alnevel;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.NyliumBlock;
import net.minecraft.world.level.block.SpreadingSnowyDirtBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;

/**
 * Approximates what the world would have done during skipped time: random
 * ticks for plants, furnace and brewing stand ticks, and animal ageing in the
 * chunks around players. Chunks are queued per dimension and processed a few
 * per server tick.
 */
public final class WorldCatchUp {

    /** Per dimension: skipped time so far and the chunks still to catch up. */
    private static final class LevelState {
        /** Cumulative skipped ticks in this dimension. */
        long total;
        /** chunk key → value of {@code total} up to which this chunk is caught up. */
        final Map<Long, Long> done = new HashMap<>();
        /**
         * Chunk keys waiting for a pass, taken from the front, at most CATCHUP_CHUNKS_PER_TICK per
         * dimension per server tick.
         */
        final ArrayDeque<Long> queue = new ArrayDeque<>();
        /**
         * Mirrors the contents of queue, so a chunk seen by several players or several advances is
         * queued only once.
         */
        final Set<Long> queued = new HashSet<>();
        /** Did {@code total} grow since the last tick sweep? */
        boolean advancedThisTick;
    }

    /**
     * An entry lives only while its dimension has work: tick() drops it once the queue is empty
     * and no advance came that tick, and clear() drops all.
     */
    private static final Map<ResourceKey<Level>, LevelState> STATES = new HashMap<>();

    /** Record {@code adv} skipped ticks and queue the chunks around the players. */
    public static void onAdvance(ServerLevel level, int adv) {
        // Nothing to catch up: keep no state.
        if (!MeditateConfig.CATCHUP_PLANTS.get()
                && !MeditateConfig.CATCHUP_FURNACES.get()
                && !MeditateConfig.CATCHUP_ANIMALS.get()) return;

        LevelState st = STATES.computeIfAbsent(level.m_46472_(), k -> new LevelState());
        // total only grows, and every done value is a past total, so total minus done is what a
        // chunk is owed.
        st.total += adv;
        st.advancedThisTick = true;

        // Queue every chunk within view distance of a non-spectator player.
        int r = level.m_7654_().m_6846_().m_184213_();
        // A set, so a mob in range of two players is aged once per advance.
        Set<AgeableMob> animals = new HashSet<>();
        for (ServerPlayer p : level.m_6907_()) {
            if (p.m_5833_()) continue;
            ChunkPos c = p.m_146902_();
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    long key = ChunkPos.m_45589_(c.f_45578_ + dx, c.f_45579_ + dz);
                    // A newly seen chunk starts from the total before this
                    // advance, so it only receives this advance.
                    st.done.putIfAbsent(key, st.total - adv);
                    // A chunk already in done keeps its older mark, so when it is next processed
                    // it also receives advances made while no player was near it.
                    if (st.queued.add(key)) st.queue.add(key);
                }
            }
            if (MeditateConfig.CATCHUP_ANIMALS.get()) {
                // Reach is r chunks of 16 blocks plus half a chunk: r = 10 gives 168 blocks each
                // way.
                animals.addAll(level.m_45976_(AgeableMob.class, p.m_20191_()
                        .m_82377_(r * 16D + 8, level.m_141928_(), r * 16D + 8)));
            }
        }
        // Move baby ages and breeding cooldowns toward zero at once.
        for (AgeableMob mob : animals) {
            int age = mob.m_146764_();
            // Clamped at zero so a large advance does not overshoot: age -24000 with adv 30000
            // becomes 0, not 6000.
            if (age < 0) mob.m_146762_(Math.min(0, age + adv));
            else if (age > 0) mob.m_146762_(Math.max(0, age - adv));
        }
    }

    /** Drain a few queued chunks per server tick. */
    public static void tick(MinecraftServer server) {
        if (STATES.isEmpty()) return;
        // State of a dimension that no longer exists is dropped.
        Iterator<Map.Entry<ResourceKey<Level>, LevelState>> it = STATES.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<ResourceKey<Level>, LevelState> e = it.next();
            ServerLevel level = server.m_129880_(e.getKey());
            LevelState st = e.getValue();
            if (level == null) { it.remove(); continue; }

            // Per dimension, not shared; a value of zero or less leaves the queue undrained.
            int budget = MeditateConfig.CATCHUP_CHUNKS_PER_TICK.get();
            while (budget-- > 0 && !st.queue.isEmpty()) {
                long key = st.queue.poll();
                st.queued.remove(key);
                // A chunk with no mark counts as caught up, giving delta 0.
                long from = st.done.getOrDefault(key, st.total);
                // The mark moves before the chunk is looked up, so an unloaded chunk's owed time
                // is discarded, not kept. Example: done 1000, total 1600 gives delta 600.
                st.done.put(key, st.total);
                long delta = st.total - from; // owed since this chunk's last pass
                // Zero when the chunk was queued again but no advance came since its last pass.
                if (delta <= 0) continue;
                // No force-load: a chunk that is no longer loaded loses its credit.
                LevelChunk chunk = level.m_7726_()
                        .m_7131_(ChunkPos.m_45592_(key), ChunkPos.m_45602_(key));
                if (chunk != null) processChunk(level, chunk, delta);
            }
            // Once the entry is removed, the next advance starts a fresh total and fresh marks.
            if (st.queue.isEmpty() && !st.advancedThisTick) it.remove();
            st.advancedThisTick = false;
        }
    }

    /** Drop all pending state. */
    public static void clear() {
        STATES.clear();
    }

    // ------------------------------------------------------------------ //

    private static void processChunk(ServerLevel level, LevelChunk chunk, long delta) {
        RandomSource rnd = level.f_46441_;

        if (MeditateConfig.CATCHUP_PLANTS.get()) {
            int speed = level.m_46469_().m_46215_(GameRules.f_46143_);
            // Mean extra random ticks per block for the skipped time: each
            // section gets {@code speed} random ticks per tick among 4096 blocks.
            double lambda = (double) delta * speed / 4096.0;
            // A speed of zero or less skips plants entirely.
            if (lambda > 0) {
                LevelChunkSection[] sections = chunk.m_7103_();
                BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
                int baseX = chunk.m_7697_().m_45604_();
                int baseZ = chunk.m_7697_().m_45605_();
                for (int i = 0; i < sections.length; i++) {
                    LevelChunkSection sec = sections[i];
                    if (sec.m_188008_() || !sec.m_63014_()) continue;
                    int baseY = SectionPos.m_123223_(chunk.m_151568_(i));
                    for (int y = 0; y < 16; y++)
                        for (int z = 0; z < 16; z++)
                            for (int x = 0; x < 16; x++) {
                                BlockState s = sec.m_62982_(x, y, z);
                                if (!s.m_60823_() || !catchUpBlock(s)) continue;
                                // Drawn separately per block, so counts vary around lambda rather
                                // than all blocks getting the same rounded number.
                                int n = poisson(lambda, rnd);
                                if (n == 0) continue;
                                pos.m_122178_(baseX + x, baseY + y, baseZ + z);
                                // Re-read the block each time and stop once it
                                // no longer ticks randomly.
                                for (int k = 0; k < n; k++) {
                                    BlockState cur = level.m_8055_(pos);
                                    // A tick can turn the block into one that no longer ticks
                                    // randomly, ending the run.
                                    if (!cur.m_60823_()) break;
                                    cur.m_222972_(level, pos, rnd);
                                }
                            }
                }
            }
        }

        if (MeditateConfig.CATCHUP_FURNACES.get()) {
            // Snapshot: ticking may change the chunk's block entities.
            for (BlockEntity be : new ArrayList<>(chunk.m_62954_().values())) {
                BlockPos pos = be.m_58899_();
                if ((be instanceof AbstractFurnaceBlockEntity furnace) && isVanillaFurnace(be.m_58903_())) {
                    // One server tick per skipped tick, until the furnace goes out.
                    for (long k = 0; k < delta; k++) {
                        BlockState st = level.m_8055_(pos);
                        AbstractFurnaceBlockEntity.m_155013_(level, pos, st, furnace);
                        BlockState after = level.m_8055_(pos);
                        // The first tick always runs, so a furnace that can light from its fuel
                        // gets the chance to; the run stops when the property is absent or false.
                        if (!after.m_61138_(AbstractFurnaceBlock.f_48684_)
                                || !after.m_61143_(AbstractFurnaceBlock.f_48684_)) break;
                    }
                } else if ((be instanceof BrewingStandBlockEntity stand)
                        && be.m_58903_() == BlockEntityType.f_58927_) {
                    // Tick while the ingredient slot is filled.
                    for (long k = 0; k < delta && !stand.m_8020_(3).m_41619_(); k++) {
                        BrewingStandBlockEntity.m_155285_(level, pos, level.m_8055_(pos), stand);
                    }
                }
            }
        }
    }

    /** Leaves, grass/mycelium spreading and nylium are not caught up. */
    private static boolean catchUpBlock(BlockState s) {
        Block b = s.m_60734_();
        return !(b instanceof LeavesBlock)
                && !(b instanceof SpreadingSnowyDirtBlock)
                && !(b instanceof NyliumBlock);
    }

    /** Only the vanilla furnace, blast furnace and smoker. */
    private static boolean isVanillaFurnace(BlockEntityType<?> t) {
        // Exact type match, so other block entities that subclass AbstractFurnaceBlockEntity with
        // their own types are left alone.
        return t == BlockEntityType.f_58917_ || t == BlockEntityType.f_58907_
                || t == BlockEntityType.f_58906_;
    }

    /** Poisson sample (normal approximation for large lambda). */
    private static int poisson(double lambda, RandomSource rnd) {
        // Above 30 the sample is a rounded normal draw, floored at 0: lambda 100 with a draw of
        // 1.5 gives 115.
        if (lambda > 30) {
            return Math.max(0, (int) Math.round(lambda + Math.sqrt(lambda) * rnd.m_188583_()));
        }
        // Multiplies uniform draws until the product falls to e^-lambda or below; at lambda 30
        // that bound is about 9.4e-14, still representable.
        double l = Math.exp(-lambda);
        double p = 1;
        int k = 0;
        do { k++; p *= rnd.m_188500_(); } while (p > l);
        // The loop also counts the draw that crossed the bound, hence minus one.
        return k - 1;
    }

    private WorldCatchUp() {}
}
