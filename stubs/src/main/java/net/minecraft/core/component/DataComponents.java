// Stand-in for Minecraft's data components.
package net.minecraft.core.component;
import net.minecraft.world.item.component.*;
/**
 * Defines only CUSTOM_DATA, and not through a registry as Minecraft does.
 */
public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("minecraft:custom_data");
}
