// Stand-in for NeoForge's LivingEquipmentChangeEvent.
package net.neoforged.neoforge.event.entity.living;
import net.minecraft.world.entity.*;
import net.neoforged.bus.api.*;
/**
 * NeoForge's event also carries the slot and both stacks.
 */
public class LivingEquipmentChangeEvent extends Event {
    private final LivingEntity entity;
    public LivingEquipmentChangeEvent(LivingEntity entity) { this.entity = entity; }
    public LivingEntity getEntity() { return entity; }
}
