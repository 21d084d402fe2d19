// Stand-in for the Minecraft client.
package net.minecraft.client;
import com.mojang.blaze3d.platform.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.player.*;
import net.minecraft.server.packs.resources.*;
import standin.host.*;
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public Screen screen;
    public final Font font = new Font();
    private final Window window = new Window();
    private final ResourceManager resourceManager = new ResourceManager();
    public static Minecraft getInstance() { return INSTANCE; }
    public Window getWindow() { return window; }
    public ResourceManager getResourceManager() { return resourceManager; }
    /**
     * Unlike Minecraft, calls no removed() on the old screen and prints the change through Host.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        Host.print(screen == null ? "[screen] closed" : screen.toString());
    }
}
