// Stand-in for Minecraft's CustomData component.
package net.minecraft.world.item.component;
import java.util.function.*;
import net.minecraft.core.component.*;
import net.minecraft.nbt.*;
import net.minecraft.world.item.*;
public final class CustomData {
    public static final CustomData EMPTY = new CustomData(new CompoundTag());
    private final CompoundTag tag;
    private CustomData(CompoundTag tag) { this.tag = tag; }
    public static CustomData of(CompoundTag tag) { return new CustomData(tag.copy()); }
    /**
     * An emptied tag stays set here; Minecraft's update removes the component instead.
     */
    public static void update(DataComponentType<CustomData> type, ItemStack stack, Consumer<CompoundTag> updater) {
        CompoundTag tag = stack.getOrDefault(type, EMPTY).copyTag();
        updater.accept(tag);
        stack.set(type, of(tag));
    }
    public CompoundTag copyTag() { return tag.copy(); }
    public boolean equals(Object o) { return o instanceof CustomData c && tag.equals(c.tag); }
    public String toString() { return tag.toString(); }
}
