// Stand-in for Minecraft's Items.
package net.minecraft.world.item;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
/**
 * Only two items here, unlike Minecraft's full list.
 */
public final class Items {
    public static final Item AIR = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse("air"), new AirItem());
    public static final Item BARRIER = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse("barrier"), new Item());
}
