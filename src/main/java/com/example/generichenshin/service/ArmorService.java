/*
 * Puts a belt's armor pieces on a server player and takes them off, using the piece list from
 * KrcCompat.getArmorPieces matched to SLOTS by index. summonArmor and equipFromInventory both stop
 * early when PenaltyService.equipLockMessage reports a lock. Otherwise they move pieces from the
 * main inventory into the slots, and putOn pushes whatever was worn before back into the
 * inventory. Methods that return Component give null on success and a message on refusal.
 */
package com.example.generichenshin.service;

import com.example.generichenshin.compat.KrcCompat;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * 腰带盔甲的穿脱。盔甲部件（头、胸、腿）由 KRC 通过 KrcCompat 给出。
 * 返回 Component 表示失败原因，null 表示成功。
 */
public final class ArmorService {
    /**
     * Index i of every piece list is worn in SLOTS[i], so pieces are expected in head, chest, legs
     * order.
     */
    private static final EquipmentSlot[] SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS};

    private ArmorService() {}

    /** 召唤盔甲：背包里有就从背包取，没有就新建；槽位原有物品放回背包。 */
    public static Component summonArmor(ServerPlayer player, Item belt) {
        Component locked = PenaltyService.equipLockMessage(player);
        if (locked != null) return locked;
        List<Item> pieces = KrcCompat.getArmorPieces(belt);
        for (int i = 0; i < pieces.size(); i++) {
            // A piece already worn is left alone, so a second summon in a row moves nothing.
            if (player.getItemBySlot(SLOTS[i]).is(pieces.get(i))) continue;
            ItemStack piece = takeFromInventory(player, pieces.get(i));
            // When no copy is carried, a fresh one-count stack is created, so summoning never
            // fails for lack of items.
            putOn(player, SLOTS[i], piece.isEmpty() ? new ItemStack(pieces.get(i)) : piece);
        }
        return null;
    }

    /** A belt without pieces is never fully worn. */
    public static boolean isWearingFullArmor(Player player, Item belt) {
        List<Item> pieces = KrcCompat.getArmorPieces(belt);
        for (int i = 0; i < pieces.size(); i++) {
            if (!player.getItemBySlot(SLOTS[i]).is(pieces.get(i))) return false;
        }
        return !pieces.isEmpty();
    }

    /**
     * Clears a slot only when it holds the matching piece, so unrelated gear stays on.
     */
    public static void unequipArmorToInventory(ServerPlayer player, Item belt) {
        List<Item> pieces = KrcCompat.getArmorPieces(belt);
        for (int i = 0; i < pieces.size(); i++) {
            ItemStack worn = player.getItemBySlot(SLOTS[i]);
            if (!worn.is(pieces.get(i))) continue;
            // The slot is emptied before the stack goes back, so the same stack is never both worn
            // and carried.
            player.setItemSlot(SLOTS[i], ItemStack.EMPTY);
            player.getInventory().placeItemBackInInventory(worn);
        }
    }

    /** 从背包穿上盔甲；缺任何一件则一件都不穿。 */
    public static Component equipFromInventory(ServerPlayer player, Item belt) {
        Component locked = PenaltyService.equipLockMessage(player);
        if (locked != null) return locked;
        List<Item> pieces = KrcCompat.getArmorPieces(belt);
        for (int i = 0; i < pieces.size(); i++) {
            // This first pass only checks. A piece counts as available if it is worn or found in
            // the main inventory. The first missing piece is named in the message, and nothing has
            // been moved yet.
            if (!player.getItemBySlot(SLOTS[i]).is(pieces.get(i)) && findInInventory(player, pieces.get(i)) < 0) {
                return Component.translatable("message.generic_henshin.armor_missing", Component.translatable(pieces.get(i).getDescriptionId()));
            }
        }
        for (int i = 0; i < pieces.size(); i++) {
            // The second pass runs only when every piece is available, so takeFromInventory finds
            // a stack for each piece not yet worn.
            if (!player.getItemBySlot(SLOTS[i]).is(pieces.get(i))) putOn(player, SLOTS[i], takeFromInventory(player, pieces.get(i)));
        }
        return null;
    }

    /**
     * A non-empty old item is returned to the inventory rather than dropped.
     */
    private static void putOn(ServerPlayer player, EquipmentSlot slot, ItemStack piece) {
        ItemStack old = player.getItemBySlot(slot);
        player.setItemSlot(slot, piece);
        if (!old.isEmpty()) player.getInventory().placeItemBackInInventory(old);
    }

    /**
     * Searches only inventory.items and returns the first matching index, or -1.
     */
    private static int findInInventory(ServerPlayer player, Item item) {
        List<ItemStack> items = player.getInventory().items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).is(item)) return i;
        }
        return -1;
    }

    /**
     * Takes the whole stack at the first match, count included, and leaves EMPTY in its place.
     * Returns EMPTY when nothing is carried.
     */
    private static ItemStack takeFromInventory(ServerPlayer player, Item item) {
        int slot = findInInventory(player, item);
        if (slot < 0) return ItemStack.EMPTY;
        ItemStack stack = player.getInventory().items.get(slot);
        player.getInventory().items.set(slot, ItemStack.EMPTY);
        return stack;
    }
}
