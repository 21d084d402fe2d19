/*
 * Wraps every use of KRC's belt and form classes behind checks that KRC is loaded and initialised,
 * and hands the rest of the mod plain ids, lists and booleans. Belt state lives on the ItemStack:
 * KRC's static methods hold the form id for each slot, and custom data holds a serial and a used
 * flag. Effects and the ability meter attribute are looked up by id in the registries, so a KRC
 * entry that is not registered yields null.
 */
package com.example.generichenshin.compat;

import com.example.generichenshin.service.ArmorService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kamenridercraft.RiderBeltItem;
import kamenridercraft.RiderFormItem;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.fml.ModList;

/**
 * KRC 兼容层：本模组中唯一直接接触 KRC 类的地方。KRC 是可选依赖，未加载时 ensureInit() 为 false，
 * 其余判断一律返回「不是」。腰带序列号和「已使用」标记写在腰带物品的 custom data 里。
 */
public final class KrcCompat {
    public static final String KRC = "kamenridercraft";
    private static final String SERIAL_KEY = "generic_henshin_serial";
    private static final String USED_KEY = "generic_henshin_used";
    /**
     * Starts false and only ever changes to true.
     */
    private static boolean initialized = false;

    private KrcCompat() {}

    /** Only asks the mod list, so it is safe during mod construction. */
    public static boolean quickCheck() {
        return ModList.get().isLoaded(KRC);
    }

    /** KRC loaded and its content registered; only a positive answer is cached. */
    public static boolean ensureInit() {
        if (!initialized) {
            // The form_lock effect marks that KRC's content is registered; until it is, the check
            // fails, and because false is not cached the next call tries again.
            initialized = quickCheck() && getKrcEffect("form_lock") != null;
        }
        return initialized;
    }

    public static boolean isBelt(Item item) {
        // ensureInit is checked first, so the KRC type test is only reached when KRC is loaded.
        return ensureInit() && item instanceof RiderBeltItem;
    }

    public static boolean isFormChangeItem(Item item) {
        return ensureInit() && item instanceof RiderFormItem;
    }

    public static boolean isCompatibleForm(Item form, Item belt) {
        // The cast runs only after isFormChangeItem succeeds; fitsBelt receives the belt's full
        // registry id string.
        return isFormChangeItem(form) && isBelt(belt) && ((RiderFormItem) form).fitsBelt(itemId(belt));
    }

    /** Anything that is not a form item counts as slot 1. */
    public static int getFormSlot(Item form) {
        return isFormChangeItem(form) ? ((RiderFormItem) form).getSlot() : 1;
    }

    /** Null while KRC has not set a form in this belt slot. */
    public static String getFormItemId(ItemStack belt, int slot) {
        return isBelt(belt.getItem()) ? RiderBeltItem.getForm(belt, slot) : null;
    }

    public static void setFormItem(ItemStack belt, Item form, int slot) {
        // Unlike the query methods, setFormItem and setUpdateForm call KRC without ensureInit or
        // isBelt, so callers must already know the stack is a KRC belt.
        RiderBeltItem.setForm(belt, slot, itemId(form));
    }

    /** Flags the belt so that KRC applies the newly written form. */
    public static void setUpdateForm(ItemStack belt) {
        RiderBeltItem.setUpdateForm(belt);
    }

    public static List<String> getBeltBaseFormIds(Item belt) {
        // A non-belt item, or KRC not being ready, gives an empty list rather than null.
        return isBelt(belt) ? ((RiderBeltItem) belt).getBaseForms() : List.of();
    }

    public static String getRiderName(Item belt) {
        return isBelt(belt) ? ((RiderBeltItem) belt).getRiderName() : null;
    }

    /** 腰带对应的盔甲部件，顺序为 头、胸、腿；未注册的部件跳过。 */
    public static List<Item> getArmorPieces(Item belt) {
        List<Item> pieces = new ArrayList<>();
        if (!isBelt(belt)) return pieces;
        for (String id : ((RiderBeltItem) belt).getArmor()) {
            ResourceLocation key = ResourceLocation.parse(id);
            // The containsKey check keeps unknown ids out of the list instead of resolving them to
            // the registry's default item.
            if (BuiltInRegistries.ITEM.containsKey(key)) pieces.add(BuiltInRegistries.ITEM.get(key));
        }
        return pieces;
    }

    /** 形态为技能槽（1 = 踢，2 = 拳）声明的效果 id；"" = 声明没有，null = 未声明。 */
    public static String getFormAbility(String formId, int slot) {
        // An unknown id resolves to the item registry's default entry (air), which is not a form
        // item, so the result is null.
        Item form = BuiltInRegistries.ITEM.get(ResourceLocation.parse(formId));
        return isFormChangeItem(form) ? ((RiderFormItem) form).getAbility(slot) : null;
    }

    /** 首次调用时给腰带写入序列号；不是腰带则没有序列号。 */
    public static String ensureBeltSerial(ItemStack belt) {
        if (!isBelt(belt.getItem())) return "";
        // copyTag returns a copy, so reading never changes the stack; writes go through
        // CustomData.update.
        CompoundTag tag = belt.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // Later calls return the stored serial, so a belt keeps the same serial as long as its
        // custom data is kept.
        if (tag.contains(SERIAL_KEY)) return tag.getString(SERIAL_KEY);
        String serial = UUID.randomUUID().toString();
        CustomData.update(DataComponents.CUSTOM_DATA, belt, t -> t.putString(SERIAL_KEY, serial));
        return serial;
    }

    public static boolean isBeltUsed(ItemStack belt) {
        // getBoolean reads a missing key as false, so a belt that was never marked counts as
        // unused.
        return belt.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean(USED_KEY);
    }

    public static void markBeltUsed(ItemStack belt) {
        // Only sets the flag; nothing in this class clears it.
        CustomData.update(DataComponents.CUSTOM_DATA, belt, t -> t.putBoolean(USED_KEY, true));
    }

    /** 移除 KRC 的形态禁止与超时效果 */
    public static void removeFormLock(LivingEntity entity) {
        // Each effect is removed only if it is registered, and removing an effect the entity does
        // not have changes nothing.
        for (String path : List.of("form_lock", "timeout")) {
            Holder<MobEffect> effect = getKrcEffect(path);
            if (effect != null) entity.removeEffect(effect);
        }
    }

    public static boolean isFormLockOrTimeout(MobEffectInstance instance) {
        return isKrcEffect(instance, "form_lock") || isKrcEffect(instance, "timeout");
    }

    public static boolean isFlyingEffect(MobEffectInstance instance) {
        return isKrcEffect(instance, "flying");
    }

    public static Holder<MobEffect> getGlideEffect() {
        return getKrcEffect("glide");
    }

    /** A registered effect by full id, or null. */
    public static Holder<MobEffect> getEffect(String id) {
        // getHolder gives an empty Optional for an unregistered id, which becomes null here;
        // ResourceLocation.parse still throws on a malformed id.
        return BuiltInRegistries.MOB_EFFECT.getHolder(ResourceLocation.parse(id)).orElse(null);
    }

    public static Holder<MobEffect> getKrcEffect(String path) {
        return getEffect(KRC + ":" + path);
    }

    public static Holder<Attribute> getAbilityMeterAttribute() {
        // Null when KRC has not registered the attribute.
        return BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.fromNamespaceAndPath(KRC, "ability_meter")).orElse(null);
    }

    /** 变身中 = 脚上是 KRC 腰带，且穿齐了该腰带的盔甲 */
    public static boolean isTransformed(Player player) {
        ItemStack boots = player.getItemBySlot(EquipmentSlot.FEET);
        // The belt is read from the feet slot, and the full-armor test uses that belt's own armor
        // pieces.
        return isBelt(boots.getItem()) && ArmorService.isWearingFullArmor(player, boots.getItem());
    }

    private static boolean isKrcEffect(MobEffectInstance instance, String path) {
        Holder<MobEffect> effect = getKrcEffect(path);
        // Compares effect values by identity, so any other effect, or a KRC effect that is not
        // registered, gives false.
        return effect != null && instance.getEffect().value() == effect.value();
    }

    private static String itemId(Item item) {
        return BuiltInRegistries.ITEM.getKey(item).toString();
    }
}
