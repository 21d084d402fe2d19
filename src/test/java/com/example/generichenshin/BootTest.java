/*
 * Boot and server-start checks run through Host. They cover the mod's key mappings and HUD layer,
 * migration of config files when a server starts, the packets sent on login, and which entity
 * types get KrcCompat's ability meter attribute. The first test writes files before the start,
 * then checks what was read, written and moved, and that a second world starts without that data.
 */
package com.example.generichenshin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.generichenshin.compat.KrcCompat;
import com.example.generichenshin.config.HenshinConfig;

import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;
import standin.host.Host;

class BootTest extends GameTest {
    @Test
    void loadsTheModThroughTheHost() throws Exception {
        // Key order is asserted exactly, so registering the keys in another order fails here.
        assertTrue(KrcCompat.quickCheck());
        assertEquals(List.of("key.generic_henshin.transform", "key.generic_henshin.switch", "key.generic_henshin.kick", "key.generic_henshin.form_wheel"),
                Host.keys.getMappings().stream().map(KeyMapping::getName).toList());
        assertTrue(Host.layers.getLayers().containsKey(ResourceLocation.parse("generic_henshin:henshin_hud")));

        // Server start: old settings read and Kabuto tuning written, legacy per-world data moved into the world and loaded.
        Files.createDirectories(config());
        // nameUUIDFromBytes is deterministic, so the same call below refers to the same player.
        Files.writeString(config().resolve("remembered_forms.json"), "{\"" + UUID.nameUUIDFromBytes(new byte[0]) + "\": [\"f\"]}");
        Files.writeString(config().resolve("form_weapons.json"), "{\"a|b|c\": \"w\"}");
        Files.writeString(config().resolve("settings.json"), "{\"penaltyThreshold\": 10}");
        start(null);
        assertEquals(10, HenshinConfig.getPenaltyThreshold());
        assertEquals(List.of("f"), HenshinConfig.rememberedForms(UUID.nameUUIDFromBytes(new byte[0])));
        // Remembered forms end up in the world folder's generic_henshin directory.
        assertTrue(Files.exists(dir.resolve("world/generic_henshin/remembered_forms.json")));
        // settings.json is written back with configVersion 1 added.
        assertTrue(Files.readString(config().resolve("settings.json")).contains("\"configVersion\": 1"));
        assertTrue(Files.exists(config().resolve("kabuto_tuning.json")));
        // Command replies are checked through the text run collected.
        assertPrinted(run("/generic_henshin forms"), "No forms available.");
        // Another world without the files starts empty; a broken settings.json is left alone.
        Files.writeString(config().resolve("settings.json"), "{,");
        // Same config folder, but a different world folder and a new random player id.
        Host.startServer(dir.resolve("config"), dir.resolve("other"), UUID.randomUUID());
        assertEquals("{,", Files.readString(config().resolve("settings.json")));
        assertTrue(HenshinConfig.rememberedForms(UUID.nameUUIDFromBytes(new byte[0])).isEmpty());
        // The form weapon data from form_weapons.json belonged to the first world only.
        assertNull(HenshinConfig.getFormWeaponB64("a|b|c"));
    }

    @Test
    void loginSendsFormsAndKickModeAndLogoutClearsThePlayer() {
        start(null);
        run("/generic_henshin kick");
        // relog prints the packets sent on login. Kick mode was toggled on before, yet it arrives
        // as false, and the form list is empty.
        assertPrinted(run("relog"), "FormListSyncPacket[forms=[], currentFormId=null]", "KickModeSyncPacket[kickMode=false]");
    }

    @Test
    void grantsTheAbilityMeterToRiderMobTypesOnly() {
        start(null);
        var meter = KrcCompat.getAbilityMeterAttribute();
        for (String id : List.of("kamenridercraft:kuuga_rider", "kamenridercraft:kabuto_rider")) {
            LivingEntity mob = (LivingEntity) BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(id)).create(Host.server.overworld());
            // Both rider entity types carry a meter value of 300.
            assertEquals(300.0, mob.getAttribute(meter).getValue());
        }
        // A zombie has no meter attribute instance at all.
        assertNull(EntityType.ZOMBIE.create(Host.server.overworld()).getAttribute(meter));
    }
}
