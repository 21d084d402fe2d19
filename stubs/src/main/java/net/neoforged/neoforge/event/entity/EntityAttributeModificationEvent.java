// Stand-in for NeoForge's EntityAttributeModificationEvent.
package net.neoforged.neoforge.event.entity;
import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.neoforged.bus.api.*;
public class EntityAttributeModificationEvent extends Event {
    /**
     * Any entity type is accepted here; NeoForge's takes only living-entity types.
     */
    public void add(EntityType<?> entityType, Holder<Attribute> attribute, double value) {
        entityType.attributes.put(attribute, value);
    }
}
