/*
 * Gives and takes back the weapons that HenshinConfig.weaponMappings assigns to a form, per player
 * and per belt serial. activeForms remembers which form last received weapons on each belt. That
 * lets giveFormWeapon capture the previous form's weapons first, and lets captureWeapon run
 * without a form id. Captured stacks are turned into Base64 by ItemWheelData and stored in
 * HenshinConfig under a "weaponId|beltSerial|formId" key, and giving prefers that saved stack over
 * a new one.
 */
package com.example.generichenshin.service;

import com.example.generichenshin.addon.ItemWheelData;
import com.example.generichenshin.addon.SavedItemEntry;
import com.example.generichenshin.compat.KrcCompat;
import com.example.generichenshin.config.HenshinConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * 形态武器（HenshinConfig.weaponMappings() 的物品 id）。收回的武器按 ItemWheelData 的方式存为 Base64，
 * 键为 "weaponId|beltSerial|formId"；发放时优先给保存的那一把，没有再给新的。
 */
public final class WeaponService {
    /** 玩家 -> 腰带序列号 -> 最近发放武器的形态 */
    private static final Map<UUID, Map<String, String>> activeForms = new ConcurrentHashMap<>();

    private WeaponService() {}

    /**
     * Only the remembered active forms are forgotten; saved weapon stacks in HenshinConfig stay.
     */
    public static void clearAll() {
        activeForms.clear();
    }

    public static void clearPlayer(UUID uuid) {
        activeForms.remove(uuid);
    }

    /**
     * 收回形态武器并保存（每种武器一把）。With a null form, the form last given weapons on this belt is used.
     */
    public static void captureWeapon(ServerPlayer player, String beltSerial, String formId) {
        Map<String, String> active = activeForms.get(player.getUUID());
        // An explicit form wins, then the form remembered for this belt. If neither exists,
        // weaponIds gives an empty list and nothing is captured.
        String form = formId != null ? formId : active == null ? null : active.get(beltSerial);
        // The belt's active entry is cleared whichever form was used.
        if (active != null) active.remove(beltSerial);
        Inventory inventory = player.getInventory();
        for (String weaponId : weaponIds(form)) {
            // Only the first carried stack of each weapon is captured, searched across every
            // inventory slot including armor and offhand.
            int slot = findCarried(inventory, weaponItem(weaponId));
            if (slot < 0) continue;
            String b64 = ItemWheelData.toBase64(player, inventory.getItem(slot));
            // When toBase64 returns null, nothing is stored, but the slot below is still emptied.
            if (b64 != null) HenshinConfig.setFormWeaponB64(key(weaponId, beltSerial, form), b64);
            inventory.setItem(slot, ItemStack.EMPTY);
        }
    }

    /** 发放形态武器，已携带的不重复发放；同一腰带上一形态的武器先收回。 */
    public static void giveFormWeapon(ServerPlayer player, String beltSerial, String formId) {
        if (formId == null) return;
        Map<String, String> active = activeForms.computeIfAbsent(player.getUUID(), k -> new ConcurrentHashMap<>());
        String previous = active.get(beltSerial);
        // Switching forms on the same belt captures the old form's weapons before the new ones are
        // handed out; the same form again captures nothing.
        if (previous != null && !previous.equals(formId)) captureWeapon(player, beltSerial, previous);
        active.put(beltSerial, formId);
        for (String weaponId : weaponIds(formId)) {
            Item item = weaponItem(weaponId);
            // Unknown ids resolve to air and are skipped, and a weapon already carried anywhere is
            // not given twice.
            if (item == Items.AIR || findCarried(player.getInventory(), item) >= 0) continue;
            String b64 = HenshinConfig.getFormWeaponB64(key(weaponId, beltSerial, formId));
            // If there is no saved copy, or loading gives an empty stack, a fresh one-count stack
            // is placed instead.
            ItemStack stack = b64 == null ? ItemStack.EMPTY : ItemWheelData.loadStack(player, new SavedItemEntry(weaponId, b64));
            player.getInventory().placeItemBackInInventory(stack.isEmpty() ? new ItemStack(item) : stack);
        }
    }

    /**
     * Captures with the given previous form; giveFormWeapon then records the new form in
     * activeForms.
     */
    public static void swapWeaponsForForm(ServerPlayer player, String beltSerial, String previousFormId, String formId) {
        captureWeapon(player, beltSerial, previousFormId);
        giveFormWeapon(player, beltSerial, formId);
    }

    /**
     * 手持的武器（主手、副手，形态物品和腰带除外）成为该形态的武器。Returns their names; with nothing held,
     * "__CLEARED__" when the form's weapons were cleared, or "" when it had none.
     */
    public static String saveCurrentFormWeapons(ServerPlayer player, String beltSerial, String formId) {
        if (formId == null) return "";
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (EquipmentSlot hand : new EquipmentSlot[] {EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND}) {
            ItemStack held = player.getItemBySlot(hand);
            String id = BuiltInRegistries.ITEM.getKey(held.getItem()).toString();
            // 形态物品和腰带不算武器
            if (held.isEmpty() || ids.contains(id) || KrcCompat.isFormChangeItem(held.getItem()) || KrcCompat.isBelt(held.getItem())) continue;
            String b64 = ItemWheelData.toBase64(player, held);
            // Items that cannot be serialized are skipped and do not join the mapping.
            if (b64 == null) continue;
            ids.add(id);
            names.add(held.getHoverName().getString());
            HenshinConfig.setFormWeaponB64(key(id, beltSerial, formId), b64);
        }
        if (!ids.isEmpty()) {
            // The mapping becomes exactly the held ids, replacing any earlier list.
            HenshinConfig.setWeaponMapping(formId, ids);
            return String.join(", ", names);
        }
        // With nothing held, an existing mapping is removed together with this belt's saved stacks
        // for it.
        List<String> old = HenshinConfig.weaponMappings().get(formId);
        if (old == null) return "";
        for (String id : old) {
            HenshinConfig.removeFormWeaponB64(key(id, beltSerial, formId));
        }
        HenshinConfig.setWeaponMapping(formId, null);
        return "__CLEARED__";
    }

    private static List<String> weaponIds(String formId) {
        // A null form and an unmapped form both give an empty list.
        List<String> ids = formId == null ? null : HenshinConfig.weaponMappings().get(formId);
        return ids == null ? List.of() : ids;
    }

    private static Item weaponItem(String weaponId) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(weaponId));
    }

    /** -1 when the item is not carried. */
    private static int findCarried(Inventory inventory, Item item) {
        // Air is never searched for, so an unknown id always reads as not carried.
        for (int i = 0; i < inventory.getContainerSize() && item != Items.AIR; i++) {
            if (inventory.getItem(i).is(item)) return i;
        }
        return -1;
    }

    private static String key(String weaponId, String beltSerial, String formId) {
        // A null form leaves the last part empty, as in "minecraft:bow|s1|".
        return weaponId + "|" + beltSerial + "|" + (formId == null ? "" : formId);
    }
}
