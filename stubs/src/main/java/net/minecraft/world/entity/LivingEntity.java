// Stand-in for Minecraft's LivingEntity, with simple motion over flat ground.
package net.minecraft.world.entity;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.util.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.living.*;
import standin.host.*;
public class LivingEntity extends Entity {
    private float health = 20;
    public float fallDistance;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final RandomSource random = RandomSource.create();
    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        type.attributes.forEach((attribute, value) -> attributes.put(attribute, new AttributeInstance(value)));
    }
    public float getHealth() { return health; }
    /**
     * Fixed at 20; Minecraft reads the max-health attribute.
     */
    public float getMaxHealth() { return 20; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(getMaxHealth(), health)); }
    public boolean isAlive() { return health > 0; }
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute); }
    public RandomSource getRandom() { return random; }
    public ItemStack getItemBySlot(EquipmentSlot slot) { return ItemStack.EMPTY; }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }
    public boolean removeEffect(Holder<MobEffect> effect) { return effects.remove(effect) != null; }
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }
    public boolean addEffect(MobEffectInstance instance) {
        MobEffectEvent.Applicable event = NeoForge.EVENT_BUS.post(new MobEffectEvent.Applicable(this, instance));
        boolean denied = event.getResult() == MobEffectEvent.Applicable.Result.DO_NOT_APPLY;
        Host.print("[effect] " + this + (denied ? " denied " : " + ") + instance);
        // Replaces any existing instance outright; Minecraft merges it with the stronger or longer
        // one.
        if (!denied) effects.put(instance.getEffect(), instance);
        return !denied;
    }
    public boolean hurt(DamageSource source, float amount) {
        // No armor, invulnerability frames or LivingIncomingDamageEvent; only
        // LivingDamageEvent.Pre may change the amount.
        float damage = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, amount)).getNewDamage();
        if (damage <= 0) return false;
        setHealth(health - damage);
        Host.print("[hurt] " + this + " " + source.msgId() + " " + damage + ", health " + health);
        return true;
    }
    public void knockback(double strength, double x, double z) {
        Vec3 push = new Vec3(x, 0, z).normalize().scale(strength);
        Vec3 m = getDeltaMovement();
        setDeltaMovement(m.x / 2 - push.x, onGround() ? Math.min(0.4, m.y / 2 + strength) : m.y, m.z / 2 - push.z);
    }
    public void tick() {
        super.tick();
        // No MobEffectEvent.Expired is posted.
        effects.values().removeIf(e -> !e.tick());
        detectEquipmentChanges();
        Vec3 m = deltaMovement;
        double y = position.y + m.y;
        if (y <= GROUND_Y) {
            y = GROUND_Y;
            // Only cancelling the event counts; falling 5.5 deals 2.5 here, not Minecraft's
            // rounded-up 3.
            if (!onGround && fallDistance > 0 && !NeoForge.EVENT_BUS.post(new LivingFallEvent(this)).isCanceled() && fallDistance > 3) {
                hurt(new DamageSource("fall"), fallDistance - 3);
            }
            fallDistance = 0;
            onGround = true;
            deltaMovement = new Vec3(m.x * 0.5, 0, m.z * 0.5);
        } else {
            if (m.y < 0) fallDistance -= (float) m.y;
            onGround = false;
            deltaMovement = new Vec3(m.x * 0.91, (m.y - 0.08) * 0.98, m.z * 0.91);
        }
        position = new Vec3(position.x + m.x, y, position.z + m.z);
    }
    protected void detectEquipmentChanges() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack now = getItemBySlot(slot);
            ItemStack before = lastEquipment.getOrDefault(slot, ItemStack.EMPTY);
            if (!ItemStack.matches(now, before)) {
                lastEquipment.put(slot, now.copy());
                // The event carries only the entity; NeoForge's also carries the slot and both
                // stacks.
                NeoForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this));
            }
        }
    }
}
