// Stand-in for Minecraft's EquipmentSlot.
package net.minecraft.world.entity;
public enum EquipmentSlot {
    /**
     * OFFHAND's index is 0 here; Minecraft gives it 1.
     */
    MAINHAND(0), OFFHAND(0), FEET(0), LEGS(1), CHEST(2), HEAD(3);
    private final int index;
    EquipmentSlot(int index) { this.index = index; }
    public int getIndex() { return index; }
}
