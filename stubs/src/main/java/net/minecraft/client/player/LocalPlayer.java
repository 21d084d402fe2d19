// Stand-in for Minecraft's LocalPlayer: shares the integrated server player's inventory and copies whether it stands on the ground.
package net.minecraft.client.player;
import net.minecraft.client.multiplayer.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
public class LocalPlayer extends Player {
    public final ClientPacketListener connection;
    private boolean onGround = true;
    public LocalPlayer(Level level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.getInventory());
        connection = new ClientPacketListener(serverPlayer);
    }
    public boolean onGround() { return onGround; }
    public void tick() {
        onGround = connection.getServerPlayer().onGround();
        tickCount++;
        detectEquipmentChanges();
    }
}
