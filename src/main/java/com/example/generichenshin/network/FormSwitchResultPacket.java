/*
 * Tells the client whether a requested form switch worked, with a message, encoded as a boolean
 * followed by a UTF string.
 */
package com.example.generichenshin.network;

import com.example.generichenshin.GenericHenshinMod;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** 服务端 -> 客户端：滚轮切换的结果 */
public record FormSwitchResultPacket(boolean success, String message) implements CustomPacketPayload {
    public static final Type<FormSwitchResultPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(GenericHenshinMod.MODID, "form_switch_result"));
    /**
     * The writer and reader lambdas must keep the same field order; ClientGameEvents shows the
     * message only when success is false.
     */
    public static final StreamCodec<FriendlyByteBuf, FormSwitchResultPacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> {
                buf.writeBoolean(packet.success());
                buf.writeUtf(packet.message());
            },
            buf -> new FormSwitchResultPacket(buf.readBoolean(), buf.readUtf()));

    @Override
    public Type<FormSwitchResultPacket> type() { return TYPE; }
}
