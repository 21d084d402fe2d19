// Stand-in for Minecraft's InputConstants.
package com.mojang.blaze3d.platform;
import java.util.*;
public final class InputConstants {
    public static final int RELEASE = 0;
    public static final int PRESS = 1;
    public static final int KEY_H = 72;
    public static final int KEY_J = 74;
    public static final int KEY_K = 75;
    public static final int KEY_V = 86;
    public static final int KEY_LCONTROL = 341;
    public static final Set<Integer> DOWN = new HashSet<>();
    /**
     * Reads DOWN and ignores window; Minecraft asks GLFW instead.
     */
    public static boolean isKeyDown(long window, int key) { return DOWN.contains(key); }
}
