// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/** VarInts and booleans over a netty buffer. */
public class FriendlyByteBuf {
    private final ByteBuf buf;

    /**
     * Wraps rather than extends ByteBuf as vanilla does, so only the methods below reach the
     * buffer.
     */
    public FriendlyByteBuf(ByteBuf buf) { this.buf = buf; }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("more than five bytes in one number");
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public ByteBuf writeBoolean(boolean value) { return buf.writeBoolean(value); }

    public boolean readBoolean() { return buf.readBoolean(); }

    public boolean isReadable() { return buf.isReadable(); }

    public int readableBytes() { return buf.readableBytes(); }
}
