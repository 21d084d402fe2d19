/*
 * Registers all five payloads under protocol version "1" during the mod-bus payload event. The
 * three server-to-client packets are routed to ClientGameEvents, and the two client-to-server
 * packets to HenshinService and KickService. Each registration ties a payload type to its codec
 * and handler.
 */
package com.example.generichenshin.network;

import com.example.generichenshin.client.ClientGameEvents;
import com.example.generichenshin.service.HenshinService;
import com.example.generichenshin.service.KickService;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** 网络包注册（mod 总线） */
public final class NetworkHandler {
    private NetworkHandler() {}

    // lambda：ClientGameEvents 只在客户端处理包时加载（专用服务器没有它）
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToClient(FormListSyncPacket.TYPE, FormListSyncPacket.STREAM_CODEC, (packet, context) -> ClientGameEvents.onFormListSync(packet, context));
        registrar.playToClient(FormSwitchResultPacket.TYPE, FormSwitchResultPacket.STREAM_CODEC, (packet, context) -> ClientGameEvents.onSwitchResult(packet, context));
        registrar.playToClient(KickModeSyncPacket.TYPE, KickModeSyncPacket.STREAM_CODEC, (packet, context) -> ClientGameEvents.onKickModeSync(packet, context));
        // Server-bound handlers cast the context player to ServerPlayer, since these payloads are
        // only handled on the server.
        registrar.playToServer(FormSwitchRequestPacket.TYPE, FormSwitchRequestPacket.STREAM_CODEC,
                (packet, context) -> HenshinService.handleSwitchRequest((ServerPlayer) context.player(), packet.formId()));
        // The slot number is passed through unchanged.
        registrar.playToServer(KickAbilityPacket.TYPE, KickAbilityPacket.STREAM_CODEC,
                (packet, context) -> KickService.useAbility((ServerPlayer) context.player(), packet.slot()));
    }
}
