// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.tick.*;
import standin.host.*;
public class Player extends LivingEntity {
    private final Inventory inventory;
    protected Player(Level level, Inventory inventory) { super(EntityType.PLAYER, level); this.inventory = inventory; }
    public Inventory getInventory() { return inventory; }
    public ItemStack getItemBySlot(EquipmentSlot slot) { return inventory.getItem(index(slot)); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { inventory.setItem(index(slot), stack); }
    private int index(EquipmentSlot slot) {
        return switch (slot) { case MAINHAND -> inventory.selected; case OFFHAND -> 40; default -> 36 + slot.getIndex(); };
    }
    public void displayClientMessage(Component message, boolean actionBar) {
        Host.print((actionBar ? "[actionbar] " : "[chat] ") + message.getString());
    }
    /**
     * Posts only PlayerTickEvent.Post; NeoForge also posts Pre before the tick.
     */
    public void tick() { super.tick(); NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this)); }
    public String toString() { return "player"; }
}
