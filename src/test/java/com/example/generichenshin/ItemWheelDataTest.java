/*
 * Runs ItemWheelData in a live game: fills a form's wheel to its cap, checks that the world file
 * is written only after the save delay, reloads and decodes the stored stacks, then clears the
 * player and reloads again; a second test times a cooldown against getCooldownTicks().
 */
package com.example.generichenshin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.generichenshin.addon.ItemWheelConfig;
import com.example.generichenshin.addon.ItemWheelData;
import com.example.generichenshin.addon.SavedItemEntry;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import org.junit.jupiter.api.Test;

class ItemWheelDataTest extends GameTest {
    /**
     * Nine paths: the loop takes the first getMaxSavedPerForm() of them, and the later size check
     * of 8 means the cap is expected to be 8, which leaves index 8 (arcle) as the one extra item.
     */
    private static final List<String> ITEMS = List.of("titan_sword", "dragon_rod", "pegasus_bowgun", "kuuga_helmet",
            "kuuga_leggings", "kabuto_helmet", "kabuto_chestplate", "kabuto_leggings", "arcle");

    @Test
    void wheelsSurviveAFlushAndALoadFromTheWorld() throws Exception {
        start(null);
        ItemStack sword = new ItemStack(item("titan_sword"));
        // The mark makes the later ItemStack.matches check prove that custom data survives the
        // save and reload, not just the item id.
        CustomData.update(DataComponents.CUSTOM_DATA, sword, t -> t.putString("mark", "first"));
        for (String path : ITEMS.subList(0, ItemWheelConfig.getMaxSavedPerForm())) {
            assertTrue(ItemWheelData.addItem(player(), "form", "wheel", new ItemStack(item(path))));
        }
        // The same item replaces its entry in place, even at the cap; a new one is refused.
        assertTrue(ItemWheelData.addItem(player(), "form", "wheel", sword));
        assertFalse(ItemWheelData.addItem(player(), "form", "wheel", new ItemStack(item(ITEMS.get(8)))));
        // With 8 entries the indexes run 0 to 7, so index 8 is refused.
        assertFalse(ItemWheelData.removeItem(player(), "form", "wheel", 8));

        // No file after 39 ticks; the 40th tick writes it, and load() then reads it back.
        run("tick 39");
        assertFalse(Files.exists(dir.resolve("world/generic_henshin_item_wheel/items.json")));
        run("tick");
        ItemWheelData.load();
        List<SavedItemEntry> list = ItemWheelData.getList(player(), "form", "wheel");
        assertEquals(8, list.size());
        assertEquals("kamenridercraft:titan_sword", list.get(0).itemId);
        assertTrue(ItemStack.matches(sword, ItemWheelData.loadStack(player(), list.get(0))));
        // An entry whose data loadStack cannot read gives an empty stack instead of throwing.
        assertTrue(ItemWheelData.loadStack(player(), new SavedItemEntry("x", "bm90IG5idA==")).isEmpty());
        // Clearing also goes through the delayed write, so the empty result only shows after
        // another 40 ticks and a load().
        ItemWheelData.clearPlayer(player());
        run("tick 40");
        ItemWheelData.load();
        assertTrue(ItemWheelData.getList(player(), "form", "wheel").isEmpty());
    }

    @Test
    void aCooldownEndsAtItsExpiry() {
        start(null);
        // Active after getCooldownTicks() - 1 ticks and over on the next, so a 100-tick cooldown
        // ends on tick 100.
        ItemWheelData.setCooldown(player(), "form", "wheel", "kamenridercraft:titan_sword");
        run("tick " + (ItemWheelConfig.getCooldownTicks() - 1));
        assertTrue(ItemWheelData.isOnCooldown(player(), "form", "wheel", "kamenridercraft:titan_sword"));
        run("tick");
        assertFalse(ItemWheelData.isOnCooldown(player(), "form", "wheel", "kamenridercraft:titan_sword"));
    }
}
