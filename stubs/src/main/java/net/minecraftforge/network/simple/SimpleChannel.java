// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Every message crosses as bytes: encoded by its encoder, decoded by its decoder, then handled on
 * the receiving side's main thread (queued there, never inside the sender's call).
 */
public class SimpleChannel {
    private final Map<Class<?>, MessageBuilder<?>> messages = new HashMap<>();

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    /** From the local client to the integrated server, as its local player. */
    public <M> void sendToServer(M msg) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        Minecraft mc = Minecraft.m_91087_();
        if (server == null || mc.f_91074_ == null) return;
        ServerPlayer sender = server.m_6846_().m_11259_(mc.f_91074_.m_20148_());
        deliver(msg, NetworkDirection.PLAY_TO_SERVER, server::execute, sender);
    }

    /** To each target player that is the local client's player; the others have no client here. */
    public <M> void send(PacketDistributor.PacketTarget target, M msg) {
        Minecraft mc = Minecraft.m_91087_();
        for (ServerPlayer p : target.players())
            if (Minecraft.isLocal(p))
                deliver(msg, NetworkDirection.PLAY_TO_CLIENT, mc::execute, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M msg, NetworkDirection direction, Consumer<Runnable> thread, ServerPlayer sender) {
        MessageBuilder<M> reg = (MessageBuilder<M>) messages.get(msg.getClass());
        if (reg == null || reg.direction != direction) throw new IllegalArgumentException("Unregistered " + msg.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(reg.id);
        reg.encoder.accept(msg, buf);
        if (buf.m_130242_() != reg.id) throw new IllegalStateException("Wrong packet id");
        // Decoding runs at once on the sending thread and only the handler is queued, whereas
        // Forge decodes on the receiving side's network thread.
        M decoded = reg.decoder.apply(buf);
        if (buf.isReadable()) throw new IllegalStateException(buf.readableBytes() + " bytes left unread in " + msg.getClass());
        NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
        thread.accept(() -> reg.handler.accept(decoded, () -> ctx));
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.handler = handler;
            return this;
        }

        public void add() { channel.messages.put(type, this); }
    }
}
