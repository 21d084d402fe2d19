/*
 * Sends one form id from client to server; the composite codec encodes it as a UTF-8 string and
 * rebuilds the record through its constructor.
 */
package com.example.generichenshin.network;

import com.example.generichenshin.GenericHenshinMod;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** 客户端 -> 服务端：切换到滚轮选中的形态 */
public record FormSwitchRequestPacket(String formId) implements CustomPacketPayload {
    public static final Type<FormSwitchRequestPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(GenericHenshinMod.MODID, "form_switch_request"));
    /**
     * The accessor encodes and the constructor decodes, so this single string is the whole
     * payload.
     */
    public static final StreamCodec<FriendlyByteBuf, FormSwitchRequestPacket> STREAM_CODEC =
            StreamCodec.composite(ByteBufCodecs.STRING_UTF8, FormSwitchRequestPacket::formId, FormSwitchRequestPacket::new);

    @Override
    public Type<FormSwitchRequestPacket> type() { return TYPE; }
}
