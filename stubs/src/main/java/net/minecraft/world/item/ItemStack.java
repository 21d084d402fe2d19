// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.component.*;
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    /**
     * The count is final here; Minecraft's ItemStack changes it with setCount, grow and shrink.
     */
    private final int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();
    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item; this.count = count; }
    public boolean isEmpty() { return this == EMPTY || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(Item other) { return getItem() == other; }
    public String getDescriptionId() { return getItem().getDescriptionId(); }
    public Component getHoverName() { return Component.translatable(getDescriptionId()); }
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }
    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        if (isEmpty()) return null;
        return (T) components.put(type, value);
    }
    public ItemStack copy() { ItemStack copy = new ItemStack(item, count); copy.components.putAll(components); return copy; }
    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.count == b.count && a.components.equals(b.components);
    }
    /**
     * Only custom data is written, as a top-level custom_data key, and empty stacks save too;
     * Minecraft writes every changed component under components and throws on an empty stack.
     */
    public Tag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
        tag.putInt("count", count);
        if (get(DataComponents.CUSTOM_DATA) != null) tag.put("custom_data", get(DataComponents.CUSTOM_DATA).copyTag());
        return tag;
    }
    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        CompoundTag compound = (CompoundTag) tag;
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(compound.getString("id"))), compound.getInt("count"));
        if (compound.contains("custom_data")) stack.set(DataComponents.CUSTOM_DATA, CustomData.of(compound.getCompound("custom_data")));
        return stack.isEmpty() ? Optional.empty() : Optional.of(stack);
    }
    public String toString() {
        CustomData data = get(DataComponents.CUSTOM_DATA);
        return BuiltInRegistries.ITEM.getKey(getItem()) + (count > 1 ? " x" + count : "") + (data != null ? " " + data : "");
    }
}
