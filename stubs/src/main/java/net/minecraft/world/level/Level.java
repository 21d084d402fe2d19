// Stand-in for Minecraft's Level.
package net.minecraft.world.level;
import net.minecraft.world.entity.*;
import standin.host.*;
public class Level {
    private final boolean clientSide;
    protected long gameTime;
    public Level(boolean clientSide) { this.clientSide = clientSide; }
    public boolean isClientSide() { return clientSide; }
    public long getGameTime() { return gameTime; }
    /**
     * Only prints a line; no entity is hurt or pushed.
     */
    public void explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        Host.print(String.format("[explosion] power %.1f at (%.2f, %.2f, %.2f) by %s", radius, x, y, z, source));
    }
    public enum ExplosionInteraction { NONE }
}
