// Stand-in for NeoForge's LivingFallEvent.
package net.neoforged.neoforge.event.entity.living;
import net.minecraft.world.entity.*;
import net.neoforged.bus.api.*;
/**
 * NeoForge's event also carries distance and damage multiplier.
 */
public class LivingFallEvent extends Event implements ICancellableEvent {
    private final LivingEntity entity;
    public LivingFallEvent(LivingEntity entity) { this.entity = entity; }
    public LivingEntity getEntity() { return entity; }
}
