// Stand-in for NeoForge's PayloadRegistrar; delivers payloads through their codecs to the other side.
package net.neoforged.neoforge.network.registration;
import java.util.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.player.*;
import net.neoforged.neoforge.network.handling.*;
import standin.host.*;
public class PayloadRegistrar {
    private record Entry<T>(StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toClient) {}
    private static final Map<ResourceLocation, Entry<?>> PAYLOADS = new HashMap<>();
    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        PAYLOADS.put(type.id(), new Entry<>(codec, handler, true));
        return this;
    }
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        PAYLOADS.put(type.id(), new Entry<>(codec, handler, false));
        return this;
    }
    @SuppressWarnings("unchecked")
    public static void deliver(CustomPacketPayload payload, boolean toClient, Player receiver) {
        Entry<CustomPacketPayload> entry = (Entry<CustomPacketPayload>) PAYLOADS.get(payload.type().id());
        if (entry == null || entry.toClient() != toClient) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered for this direction");
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        entry.codec().encode(buffer, payload);
        CustomPacketPayload received = entry.codec().decode(buffer);
        Host.print((toClient ? "[packet S->C] " : "[packet C->S] ") + received);
        // The handler runs at once inside the send call; NeoForge runs it when the receiving side
        // gets the packet.
        entry.handler().handle(received, () -> receiver);
    }
}
