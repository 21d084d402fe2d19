// Stand-in for Minecraft's Window.
package com.mojang.blaze3d.platform;
public class Window {
    public int getGuiScaledWidth() { return 400; }
    public int getGuiScaledHeight() { return 240; }
}
