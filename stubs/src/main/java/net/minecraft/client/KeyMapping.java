// Stand-in for Minecraft's KeyMapping.
package net.minecraft.client;
public class KeyMapping {
    private final String name;
    private final int keyCode;
    private boolean down;
    public KeyMapping(String name, int keyCode, String category) { this.name = name; this.keyCode = keyCode; }
    public String getName() { return name; }
    public int getKeyCode() { return keyCode; }
    public boolean isDown() { return down; }
    public void setDown(boolean down) { this.down = down; }
    /**
     * Ignores scancode; Minecraft matches scancode-bound keys by it.
     */
    public boolean matches(int keysym, int scancode) { return keysym == keyCode; }
}
