// Stand-in for NeoForge's PacketDistributor.
package net.neoforged.neoforge.network;
import net.minecraft.client.*;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.server.level.*;
import net.neoforged.neoforge.network.registration.*;
public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // Ignores the player; delivers to the one local client player.
        PayloadRegistrar.deliver(payload, true, Minecraft.getInstance().player);
    }
    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.deliver(payload, false, Minecraft.getInstance().player.connection.getServerPlayer());
    }
}
