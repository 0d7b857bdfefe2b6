/*
 * Defines the mod's one network channel and its five messages. Three go from client to server to
 * start, retarget and stop meditation, and two go from server to client to sync kneeling state and
 * report status. register builds each message's encoder, decoder and handler. Server-bound
 * handlers pass the sending player to MeditationManager, and client-bound handlers pass the fields
 * to ClientMeditation.
 */
package com.alnevel.net;

import com.alnevel.Meditate;
import com.alnevel.MeditationManager;
import com.alnevel.client.ClientMeditation;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class Net {
    private static final String VERSION = "1";
    /**
     * Both the client and the server accept a peer only if its version string equals VERSION
     * exactly, so changing VERSION makes builds on either side of the change incompatible.
     */
    public static final SimpleChannel CH = NetworkRegistry.newSimpleChannel(new ResourceLocation(Meditate.MOD_ID, "main"),
            () -> VERSION, VERSION::equals, VERSION::equals);

    // client -> server
    public record StartPacket() {}
    public record TargetPacket(int hour, int days, boolean endless, boolean warp) {}
    public record StopPacket() {}
    // server -> client
    public record SyncPacket(int entityId, boolean kneeling) {}
    /**
     * mode carries one of the IDLE, SKIPPING or WAITING constants below.
     */
    public record StatusPacket(int mode, int ready, int total, boolean warpAllowed) {}

    /** StatusPacket mode values. */
    public static final int IDLE = 0, SKIPPING = 1, WAITING = 2;

    /**
     * Never instantiated; every member is static.
     */
    private Net() {}

    public static void register() {
        // Ids follow call order, from StartPacket at 0 to StatusPacket at 4, so inserting or
        // reordering a message shifts the ids of all messages after it on both sides.
        int id = 0;
        CH.messageBuilder(StartPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder((m, b) -> {}).decoder(b -> new StartPacket())
                .consumerMainThread(Net::handleStart).add();
        // The encoder writes hour, days, endless, then warp, and the decoder reads them back in
        // that same order, so any field change must update both lambdas together.
        CH.messageBuilder(TargetPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder((m, b) -> { b.m_130130_(m.hour()); b.m_130130_(m.days()); b.writeBoolean(m.endless()); b.writeBoolean(m.warp()); })
                .decoder(b -> new TargetPacket(b.m_130242_(), b.m_130242_(), b.readBoolean(), b.readBoolean()))
                .consumerMainThread(Net::handleTarget).add();
        CH.messageBuilder(StopPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder((m, b) -> {}).decoder(b -> new StopPacket())
                .consumerMainThread(Net::handleStop).add();
        CH.messageBuilder(SyncPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((m, b) -> { b.m_130130_(m.entityId()); b.writeBoolean(m.kneeling()); })
                .decoder(b -> new SyncPacket(b.m_130242_(), b.readBoolean()))
                .consumerMainThread(Net::handleSync).add();
        CH.messageBuilder(StatusPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((m, b) -> { b.m_130130_(m.mode()); b.m_130130_(m.ready()); b.m_130130_(m.total()); b.writeBoolean(m.warpAllowed()); })
                .decoder(b -> new StatusPacket(b.m_130242_(), b.m_130242_(), b.m_130242_(), b.readBoolean()))
                .consumerMainThread(Net::handleStatus).add();
    }

    private static void handleStart(StartPacket m, Supplier<NetworkEvent.Context> ctx) {
        // The sender is the player whose client sent this packet; when it is null, nothing is
        // done.
        ServerPlayer p = ctx.get().getSender();
        if (p != null) MeditationManager.tryStart(p);
    }

    private static void handleTarget(TargetPacket m, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer p = ctx.get().getSender();
        if (p != null) MeditationManager.setTarget(p, m.hour(), m.days(), m.endless(), m.warp());
    }

    private static void handleStop(StopPacket m, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer p = ctx.get().getSender();
        if (p != null) MeditationManager.stop(p, null);
    }

    private static void handleSync(SyncPacket m, Supplier<NetworkEvent.Context> ctx) {
        // The nested supplier defers any reference to ClientMeditation until the client side is
        // confirmed, so that client-only class is never loaded on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientMeditation.onSync(m.entityId(), m.kneeling()));
    }

    private static void handleStatus(StatusPacket m, Supplier<NetworkEvent.Context> ctx) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientMeditation.onStatus(m.mode(), m.ready(), m.total(), m.warpAllowed()));
    }
}
