// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;
import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
import standin.host.*;
public class Entity {
    public static final double GROUND_Y = 64;
    private static int nextId;
    private final int id = ++nextId;
    private final EntityType<?> type;
    private final Level level;
    private UUID uuid = UUID.randomUUID();
    public int tickCount;
    public boolean hurtMarked;
    Vec3 position = new Vec3(0, GROUND_Y, 0);
    Vec3 deltaMovement = Vec3.ZERO;
    boolean onGround = true;
    private float yRot;
    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    public boolean onGround() { return onGround; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float distanceTo(Entity other) { return (float) position.distanceTo(other.position); }
    /**
     * Always true; Minecraft returns false once the entity is removed.
     */
    public boolean isAlive() { return true; }
    public void tick() { tickCount++; }
    public void setDeltaMovement(Vec3 motion) {
        if (!level.isClientSide() && !motion.equals(deltaMovement)) Host.print("[motion] " + this + " " + motion);
        deltaMovement = motion;
    }
    /** yRot 0 looks along +z. */
    public Vec3 getLookAngle() { double yaw = Math.toRadians(yRot); return new Vec3(-Math.sin(yaw), 0, Math.cos(yaw)); }
    /**
     * Prints for every entity; Minecraft's base Entity ignores the message.
     */
    public void sendSystemMessage(Component message) { Host.print("[chat] " + message.getString()); }
    public String toString() { return BuiltInRegistries.ENTITY_TYPE.getKey(type).getPath() + "#" + id; }
}
