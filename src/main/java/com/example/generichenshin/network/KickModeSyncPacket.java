/*
 * Sends the kick-mode flag from server to client as a single boolean, which ClientGameEvents
 * stores and checks before it intercepts attacks.
 */
package com.example.generichenshin.network;

import com.example.generichenshin.GenericHenshinMod;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** 服务端 -> 客户端：踢击模式开关 */
public record KickModeSyncPacket(boolean kickMode) implements CustomPacketPayload {
    public static final Type<KickModeSyncPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(GenericHenshinMod.MODID, "kick_mode_sync"));
    /**
     * One boolean field, encoded through the accessor and decoded through the constructor.
     */
    public static final StreamCodec<FriendlyByteBuf, KickModeSyncPacket> STREAM_CODEC =
            StreamCodec.composite(ByteBufCodecs.BOOL, KickModeSyncPacket::kickMode, KickModeSyncPacket::new);

    @Override
    public Type<KickModeSyncPacket> type() { return TYPE; }
}
