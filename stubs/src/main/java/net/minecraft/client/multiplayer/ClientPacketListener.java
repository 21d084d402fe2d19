// Stand-in for Minecraft's client connection.
package net.minecraft.client.multiplayer;
import net.minecraft.server.level.*;
import standin.host.*;
public class ClientPacketListener {
    private final ServerPlayer serverPlayer;
    public ClientPacketListener(ServerPlayer serverPlayer) { this.serverPlayer = serverPlayer; }
    public ServerPlayer getServerPlayer() { return serverPlayer; }
    /**
     * Runs the command on the server directly; Minecraft sends a packet.
     */
    public void sendCommand(String command) {
        Host.print("[packet C->S] command /" + command);
        serverPlayer.getServer().getCommands().performPrefixedCommand(serverPlayer.createCommandSourceStack(), command);
    }
}
