// Stand-in for Minecraft's LocalPlayer: shares the integrated server player's inventory and copies its motion.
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
        ServerPlayer server = connection.getServerPlayer();
        setPos(server.getX(), server.getY(), server.getZ());
        setDeltaMovement(server.getDeltaMovement());
        setYRot(server.getYRot());
        onGround = server.onGround();
        tickCount++;
        detectEquipmentChanges();
    }
}
