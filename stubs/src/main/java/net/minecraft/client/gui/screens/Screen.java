// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;
import com.mojang.blaze3d.platform.*;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.network.chat.*;
public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    public int width;
    public int height;
    private final List<Button> children = new ArrayList<>();
    protected Screen(Component title) { this.title = title; }
    /**
     * Checks left control only; Minecraft also accepts right control, and Command on macOS.
     */
    public static boolean hasControlDown() { return InputConstants.isKeyDown(0, InputConstants.KEY_LCONTROL); }
    public List<Button> children() { return children; }
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft; this.width = width; this.height = height;
        children.clear();
        init();
    }
    protected void init() {}
    protected <T extends Button> T addRenderableWidget(T widget) { children.add(widget); return widget; }
    public void onClose() { minecraft.setScreen(null); }
    public String toString() {
        StringBuilder out = new StringBuilder("[screen] " + title.getString() + ":");
        children.forEach(b -> out.append(" [").append(b.getMessage().getString()).append("]"));
        return out.toString();
    }
}
