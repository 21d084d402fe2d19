/*
 * Sends an ability slot number from client to server as a VarInt; ClientGameEvents sends
 * KickService's punch or kick slot, and NetworkHandler passes it to KickService.useAbility.
 */
package com.example.generichenshin.network;

import com.example.generichenshin.GenericHenshinMod;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** 客户端 -> 服务端：踢击模式下使用技能槽（1 = 骑士踢，2 = 拳） */
public record KickAbilityPacket(int slot) implements CustomPacketPayload {
    public static final Type<KickAbilityPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(GenericHenshinMod.MODID, "kick_ability"));
    /**
     * VarInt encodes small slot numbers such as 1 or 2 in a single byte.
     */
    public static final StreamCodec<FriendlyByteBuf, KickAbilityPacket> STREAM_CODEC =
            StreamCodec.composite(ByteBufCodecs.VAR_INT, KickAbilityPacket::slot, KickAbilityPacket::new);

    @Override
    public Type<KickAbilityPacket> type() { return TYPE; }
}
