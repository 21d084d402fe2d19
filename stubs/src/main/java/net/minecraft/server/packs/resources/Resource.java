// Stand-in for Minecraft's Resource: a found asset.
package net.minecraft.server.packs.resources;
public class Resource {}
