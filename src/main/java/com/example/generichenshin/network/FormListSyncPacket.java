/*
 * Carries the switchable form ids and the current form from server to client with a hand-written
 * codec: a VarInt count, each id as a UTF string, then a presence flag, followed by the current id
 * only when it is non-null.
 */
package com.example.generichenshin.network;

import com.example.generichenshin.GenericHenshinMod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** 服务端 -> 客户端：可切换的形态列表与当前形态（currentFormId 可为 null） */
public record FormListSyncPacket(List<String> forms, String currentFormId) implements CustomPacketPayload {
    public static final Type<FormListSyncPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(GenericHenshinMod.MODID, "form_list_sync"));
    public static final StreamCodec<FriendlyByteBuf, FormListSyncPacket> STREAM_CODEC =
            StreamCodec.of(FormListSyncPacket::write, FormListSyncPacket::read);

    private static void write(FriendlyByteBuf buf, FormListSyncPacket packet) {
        buf.writeVarInt(packet.forms().size());
        packet.forms().forEach(buf::writeUtf);
        buf.writeBoolean(packet.currentFormId() != null);
        // The boolean prefix lets currentFormId be null on the wire; write and read must keep this
        // field order.
        if (packet.currentFormId() != null) buf.writeUtf(packet.currentFormId());
    }

    private static FormListSyncPacket read(FriendlyByteBuf buf) {
        List<String> forms = new ArrayList<>();
        // Reads exactly as many strings as the count says, so a count of 3 reads three ids and a
        // count of 0 leaves the list empty.
        for (int i = buf.readVarInt(); i > 0; i--) forms.add(buf.readUtf());
        return new FormListSyncPacket(forms, buf.readBoolean() ? buf.readUtf() : null);
    }

    @Override
    public Type<FormListSyncPacket> type() { return TYPE; }
}
