// Stand-in for Minecraft's player Inventory.
package net.minecraft.world.entity.player;
import java.util.*;
import net.minecraft.world.item.*;
import standin.host.*;
public class Inventory {
    private final List<ItemStack> slots = new ArrayList<>(Collections.nCopies(41, ItemStack.EMPTY));
    public final List<ItemStack> items = slots.subList(0, 36);
    public int selected;
    public int getContainerSize() { return slots.size(); }
    public ItemStack getItem(int slot) { return slots.get(slot); }
    public void setItem(int slot, ItemStack stack) { slots.set(slot, stack); }
    /**
     * Takes the first empty slot; Minecraft first tops up matching stacks.
     */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) { items.set(i, stack); return true; }
        }
        return false;
    }
    public void placeItemBackInInventory(ItemStack stack) { if (!add(stack)) Host.print("[drop] " + stack); }
}
