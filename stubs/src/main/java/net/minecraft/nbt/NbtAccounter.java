// Stand-in for Minecraft's NbtAccounter.
package net.minecraft.nbt;
public final class NbtAccounter {
    final long quota;
    private NbtAccounter(long quota) { this.quota = quota; }
    /**
     * Holds only the quota, without Minecraft's nesting-depth limit.
     */
    public static NbtAccounter create(long quota) { return new NbtAccounter(quota); }
}
