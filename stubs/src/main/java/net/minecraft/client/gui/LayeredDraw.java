// Stand-in for Minecraft's LayeredDraw.
package net.minecraft.client.gui;
import net.minecraft.client.*;
/**
 * Holds no layers, unlike Minecraft's, which adds and renders them.
 */
public class LayeredDraw {
    public interface Layer { void render(GuiGraphics graphics, DeltaTracker deltaTracker); }
}
