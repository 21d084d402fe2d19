// Stand-in for Minecraft's GameType.
package net.minecraft.world.level;
public enum GameType { SURVIVAL, CREATIVE }
