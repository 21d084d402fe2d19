// Stand-in for NeoForge's LivingDamageEvent.
package net.neoforged.neoforge.event.entity.living;
import net.minecraft.world.entity.*;
import net.neoforged.bus.api.*;
public abstract class LivingDamageEvent extends Event {
    public static class Pre extends LivingDamageEvent {
        private final LivingEntity entity;
        private float newDamage;
        /**
         * No damage source or container here, unlike NeoForge's Pre.
         */
        public Pre(LivingEntity entity, float damage) { this.entity = entity; this.newDamage = damage; }
        public LivingEntity getEntity() { return entity; }
        public float getNewDamage() { return newDamage; }
        public void setNewDamage(float damage) { newDamage = damage; }
    }
}
