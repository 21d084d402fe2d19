// Stand-in for Minecraft's AirItem.
package net.minecraft.world.item;
public class AirItem extends Item {}
