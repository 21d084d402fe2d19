// Stand-in for a KRC form item and its own use.
package kamenridercraft;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
public class RiderFormItem extends Item {
    private final String belt;
    private final int slot;
    private final String kick;
    private final String punch;
    public RiderFormItem(String belt, int slot, String kick, String punch) { this.belt = belt; this.slot = slot; this.kick = kick; this.punch = punch; }
    public boolean fitsBelt(String beltId) { return belt.equals(beltId); }
    public int getSlot() { return slot; }
    /** Slot 1 (kick) or 2 (punch): an effect id, "" for none, null when undeclared. */
    public String getAbility(int abilitySlot) { return abilitySlot == 1 ? kick : abilitySlot == 2 ? punch : null; }
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        ItemStack worn = player.getItemBySlot(EquipmentSlot.FEET);
        Holder<MobEffect> lock = BuiltInRegistries.MOB_EFFECT.getHolder(KamenRiderCraft.id("form_lock")).orElseThrow();
        if (!fitsBelt(BuiltInRegistries.ITEM.getKey(worn.getItem()).toString()) || player.hasEffect(lock)) {
            return InteractionResultHolder.fail(stack);
        }
        RiderBeltItem.setForm(worn, slot, BuiltInRegistries.ITEM.getKey(this).toString());
        RiderBeltItem.setUpdateForm(worn);
        player.addEffect(new MobEffectInstance(lock, 100));
        return InteractionResultHolder.success(stack);
    }
}
