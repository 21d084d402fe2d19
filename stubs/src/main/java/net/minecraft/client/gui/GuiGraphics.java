// Stand-in for Minecraft's GuiGraphics.
package net.minecraft.client.gui;
import net.minecraft.client.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import standin.host.*;
public class GuiGraphics {
    public int guiWidth() { return Minecraft.getInstance().getWindow().getGuiScaledWidth(); }
    public int guiHeight() { return Minecraft.getInstance().getWindow().getGuiScaledHeight(); }
    /**
     * Prints rather than draws, as fill and renderItem do.
     */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        Host.print("[draw] blit " + texture + " at " + x + "," + y + " " + width + "x" + height);
    }
    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        Host.print(String.format("[draw] fill %d,%d to %d,%d #%08X", minX, minY, maxX, maxY, color));
    }
    public void renderItem(ItemStack stack, int x, int y) { Host.print("[draw] item " + stack + " at " + x + "," + y); }
    public int drawString(Font font, Component text, int x, int y, int color) {
        Host.print("[draw] text \"" + text.getString() + "\" at " + x + "," + y);
        // Fixed six per character; Minecraft measures the text with the Font.
        return x + text.getString().length() * 6;
    }
}
