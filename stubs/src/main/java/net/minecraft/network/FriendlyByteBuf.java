// Stand-in for Minecraft's FriendlyByteBuf: written, then read back in order.
package net.minecraft.network;
import java.nio.*;
import java.nio.charset.*;
public class FriendlyByteBuf {
    private final ByteBuffer buffer = ByteBuffer.allocate(1 << 16);
    private boolean reading;
    private ByteBuffer in() {
        if (!reading) buffer.flip();
        reading = true;
        return buffer;
    }
    public FriendlyByteBuf writeUtf(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // Int length prefix and no length cap, unlike Minecraft.
        buffer.putInt(bytes.length).put(bytes);
        return this;
    }
    public String readUtf() {
        byte[] bytes = new byte[in().getInt()];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
    public FriendlyByteBuf writeBoolean(boolean value) { buffer.put((byte) (value ? 1 : 0)); return this; }
    public boolean readBoolean() { return in().get() != 0; }
    /**
     * Fixed four bytes, unlike Minecraft's one-to-five-byte VarInt.
     */
    public FriendlyByteBuf writeVarInt(int value) { buffer.putInt(value); return this; }
    public int readVarInt() { return in().getInt(); }
}
