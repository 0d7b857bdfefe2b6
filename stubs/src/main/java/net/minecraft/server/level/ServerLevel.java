// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.server.level;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ChunkSource chunks = new ChunkSource();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type) {
        super(dimension, type);
        this.server = server;
    }

    public MinecraftServer m_7654_() { return server; }

    public ChunkSource m_7726_() { return chunks; }

    public void m_8615_(long time) { dayTime = time; }

    @Override
    public boolean m_5776_() { return false; }

    @Override
    public List<ServerPlayer> m_6907_() {
        return entitiesOf(ServerPlayer.class);
    }

    /** One level tick: the clocks move on (the day clock only with the daylight rule and no fixed time). */
    public void m_8793_(BooleanSupplier haveTime) {
        gameTime++;
        if (m_46469_().m_46207_(GameRules.f_46140_) && !m_6042_().m_63967_()) dayTime++;
        // Only the counter moves; vanilla also runs each entity's own tick.
        for (Entity e : List.copyOf(entities)) e.f_19797_++;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        LevelChunk chunk = chunks.m_7131_(pos.getX() >> 4, pos.getZ() >> 4);
        // An unwritten chunk reads as air; vanilla loads or generates the chunk, and gives void
        // air outside the build height.
        return chunk == null ? Blocks.AIR.defaultBlockState() : chunk.getBlockState(pos);
    }

    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        chunks.getOrCreate(pos.getX() >> 4, pos.getZ() >> 4).setBlockState(pos, state);
    }

    public void setBlockEntity(BlockEntity be) {
        chunks.getOrCreate(be.m_58899_().getX() >> 4, be.m_58899_().getZ() >> 4).m_62954_().put(be.m_58899_(), be);
    }

    /** Posts EntityJoinLevelEvent; a cancelled entity is not added. A joining player and the players here start tracking each other. */
    public boolean addEntity(Entity entity, boolean loadedFromDisk) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, loadedFromDisk))) return false;
        if (entity instanceof ServerPlayer joining) {
            // Pairs track at once at any distance; vanilla starts tracking through the chunk map,
            // within tracking range.
            for (ServerPlayer other : m_6907_()) {
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(other, joining));
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(joining, other));
            }
        }
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity); }
}
