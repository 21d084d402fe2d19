/*
 * Exercises the transform flow through commands, item use, player ticks and packets: the belt
 * check, armor and weapon handling across detransform and re-transform, remembering forms on use,
 * form cycling with its cooldown, saving weapon mappings, listing forms, effect filtering and the
 * delayed and on-stop saves. Each test calls start() and most then transformed().
 */
package com.example.generichenshin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.generichenshin.compat.KrcCompat;
import com.example.generichenshin.config.HenshinConfig;
import com.example.generichenshin.network.FormSwitchRequestPacket;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class TransformTest extends GameTest {
    @Test
    void transformSummonsOnceThenTogglesArmorAndWeapons() {
        start(null);
        // With no belt worn the command answers with this line.
        assertPrinted(run("/generic_henshin transform"), "Wear a rider belt first.");
        transformed();
        assertTrue(KrcCompat.isTransformed(player()));
        assertTrue(KrcCompat.isBeltUsed(player().getItemBySlot(EquipmentSlot.FEET)));
        // Dragon form gives its rod; the kept rod carries its own data through a detransform.
        run("give kamenridercraft:kuuga_dragon mainhand", "use");
        assertEquals(1, count("dragon_rod"));
        // The marked rod must come back with its mark after the detransform and re-transform
        // below, showing the stack's data is kept.
        ItemStack rod = player().getInventory().items.stream().filter(s -> s.is(item("dragon_rod"))).findFirst().orElseThrow();
        CustomData.update(DataComponents.CUSTOM_DATA, rod, t -> t.putString("mark", "mine"));

        run("/generic_henshin transform");
        assertFalse(KrcCompat.isTransformed(player()));
        // Detransform puts the armor into the inventory and takes the form weapon away.
        assertEquals(1, count("kuuga_helmet"));
        assertEquals(0, count("dragon_rod"));

        // A second transform wears the armor from the inventory, so the helmet still counts once,
        // and hands back the marked rod.
        run("/generic_henshin transform");
        assertTrue(wears("kuuga_helmet", EquipmentSlot.HEAD));
        assertEquals(1, count("kuuga_helmet"));
        assertEquals(1, count("dragon_rod"));
        assertTrue(player().getInventory().items.stream().anyMatch(s -> s.is(item("dragon_rod")) && s.toString().contains("mark=mine")));
    }

    @Test
    void equipFromInventoryNeedsEveryPiece() {
        start(null);
        transformed();
        run("/generic_henshin transform");
        // Without the chestplate in the inventory the whole equip fails: no piece, not even the
        // helmet, is put on.
        player().getInventory().items.replaceAll(s -> s.is(item("kuuga_chestplate")) ? ItemStack.EMPTY : s);
        assertPrinted(run("/generic_henshin transform"), "Armor piece missing: item.kamenridercraft.kuuga_chestplate");
        assertFalse(wears("kuuga_helmet", EquipmentSlot.HEAD));
    }

    @Test
    void rightClickRemembersTheFormOnceAndSwapsWeapons() {
        start(null);
        transformed();
        // The first use records the form, and the form item's own form_lock is denied, so the next
        // form item can be used at once.
        assertPrinted(run("give kamenridercraft:kuuga_dragon mainhand", "use"), "[chat] Form remembered: Dragon Form", "denied kamenridercraft:form_lock");
        assertEquals(List.of("kamenridercraft:kuuga_dragon"), HenshinConfig.rememberedForms(player().getUUID()));
        // Using the same form again records nothing new.
        assertFalse(run("use").contains("remembered"));

        run("give kamenridercraft:kuuga_titan mainhand", "use");
        // Switching to Titan swaps the rod for the sword and sets the belt's form.
        assertEquals(0, count("dragon_rod"));
        assertEquals(1, count("titan_sword"));
        assertEquals("kamenridercraft:kuuga_titan", beltForm());
    }

    @Test
    void thePlayerTickFollowsArmorAndBeltChanges() {
        start(null);
        transformed();
        run("give kamenridercraft:kuuga_dragon mainhand", "use", "tick 2");
        ItemStack helmet = player().getItemBySlot(EquipmentSlot.HEAD);
        // Each change is picked up within two player ticks: no helmet means no rod, and the helmet
        // back brings the rod back.
        player().setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        run("tick 2");
        assertEquals(0, count("dragon_rod"));
        player().setItemSlot(EquipmentSlot.HEAD, helmet);
        run("tick 2");
        assertEquals(1, count("dragon_rod"));
        player().setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        // Taking off the belt sends an empty form list and drops the rod.
        assertPrinted(run("tick 2"), "FormListSyncPacket[forms=[]");
        assertEquals(0, count("dragon_rod"));
    }

    @Test
    void cycleFormKeepsItsCooldown() {
        start(null);
        transformed();
        run("give kamenridercraft:kuuga_dragon mainhand", "use");
        // A switch cycles from Dragon to Mighty with no chat line; an immediate second switch is
        // refused, and after 40 ticks the next one returns to Dragon with its rod.
        assertFalse(run("/generic_henshin switch").contains("[chat]"));
        assertEquals("kamenridercraft:kuuga_mighty", beltForm());
        assertPrinted(run("/generic_henshin switch"), "Switching too fast");
        run("tick 40", "/generic_henshin switch");
        assertEquals("kamenridercraft:kuuga_dragon", beltForm());
        assertEquals(1, count("dragon_rod"));
    }

    @Test
    void saveStoresClearsOrAsksForWeapons() {
        start(null);
        transformed();
        // Save reads the held items: empty hands with nothing saved ask for weapons, a held sword
        // is stored for the current form, and empty hands once a mapping exists clear it.
        assertPrinted(run("/generic_henshin save"), "Hold the weapons to save.");
        assertPrinted(run("give kamenridercraft:titan_sword mainhand", "/generic_henshin save"), "Weapons of Mighty Form saved: Titan Sword");
        assertEquals(List.of("kamenridercraft:titan_sword"), HenshinConfig.weaponMappings().get("kamenridercraft:kuuga_mighty"));
        player().setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        assertPrinted(run("/generic_henshin save"), "Weapons of Mighty Form cleared.");
        assertFalse(HenshinConfig.weaponMappings().containsKey("kamenridercraft:kuuga_mighty"));
    }

    @Test
    void formsListsRememberedFormsWithoutABeltAndCompatibleOnesWithIt() {
        start(null);
        HenshinConfig.rememberForm(player().getUUID(), "kamenridercraft:kabuto_rider_form");
        // With no belt the remembered form is listed; with the Arcle on the list is Mighty Form
        // alone and the remembered Kabuto form drops out.
        assertPrinted(run("/generic_henshin forms"), "Forms (1):\n - Rider Form");
        run("give kamenridercraft:arcle feet");
        assertPrinted(run("/generic_henshin forms"), "Forms (1):\n - Mighty Form");
    }

    @Test
    void flightBecomesGlideAndTheFormLockIsDeniedOnlyWithABelt() {
        start(null);
        // With no belt, form_lock is applied and flying is replaced by glide.
        assertPrinted(run("effect kamenridercraft:form_lock", "effect kamenridercraft:flying"),
                "player + kamenridercraft:form_lock", "player + kamenridercraft:glide", "player denied kamenridercraft:flying");
        // Once a belt is worn, timeout is denied.
        assertPrinted(run("give kamenridercraft:arcle feet", "effect kamenridercraft:timeout"), "denied kamenridercraft:timeout");
        // The periodic clean-up removes the lock that was already on.
        run("tick 20");
        assertFalse(player().hasEffect(KrcCompat.getKrcEffect("form_lock")));
    }

    @Test
    void aSwitchRequestForAFormNotAvailableFails() {
        start(null);
        transformed();
        // A request for a Kabuto form while transformed with the Arcle fails, reported by the
        // result packet and an action-bar line, and the belt's form stays unset.
        assertPrinted(printed(() -> PacketDistributor.sendToServer(new FormSwitchRequestPacket("kamenridercraft:kabuto_rider_form"))),
                "FormSwitchResultPacket[success=false", "[actionbar] 切换失败，保持原状");
        assertEquals(null, beltForm());
    }

    @Test
    void dataIsSavedFortyTicksAfterAChangeAndOnStop() throws Exception {
        start(null);
        transformed();
        run("give kamenridercraft:kuuga_dragon mainhand", "use", "tick 39");
        // Remembered forms reach the world file on the 40th tick after the change, not the 39th.
        assertFalse(Files.exists(dir.resolve("world/generic_henshin/remembered_forms.json")));
        run("tick");
        assertTrue(Files.readString(dir.resolve("world/generic_henshin/remembered_forms.json")).contains("kuuga_dragon"));
        // Stop saves at once: form weapons to the world folder and weapon mappings to the config
        // folder.
        run("give kamenridercraft:titan_sword mainhand", "/generic_henshin save", "stop");
        assertTrue(Files.readString(dir.resolve("world/generic_henshin/form_weapons.json")).contains("kamenridercraft:titan_sword|"));
        assertTrue(Files.readString(config().resolve("weapon_mappings.json")).contains("titan_sword"));
    }
}
