package com.example.generichenshin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.generichenshin.compat.KrcCompat;
import com.example.generichenshin.network.FormSwitchRequestPacket;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;
import standin.host.Host;

class BootTest extends GameTest {
    @Test
    void loadsTheModThroughTheHost() throws Exception {
        assertTrue(KrcCompat.quickCheck());
        assertTrue(ModList.get().getModContainerById(GenericHenshinMod.MODID).orElseThrow().getCustomExtension(IConfigScreenFactory.class).isPresent());
        assertTrue(PayloadRegistrar.isRegistered(FormSwitchRequestPacket.TYPE.id()));
        assertEquals(List.of("key.generic_henshin.transform", "key.generic_henshin.switch", "key.generic_henshin.kick", "key.generic_henshin.form_wheel"),
                Host.keys.getMappings().stream().map(KeyMapping::getName).toList());
        assertTrue(Host.layers.getLayers().containsKey(ResourceLocation.parse("generic_henshin:henshin_hud")));

        // Server start: the listeners write the settings and the Kabuto tuning, and log the player in.
        start(null);
        assertTrue(Files.readString(config().resolve("settings.json")).contains("\"configVersion\": 1"));
        assertTrue(Files.exists(config().resolve("kabuto_tuning.json")));
        assertTrue(run("/generic_henshin forms").contains("No forms available."));
    }

    @Test
    void grantsTheAbilityMeterToRiderMobTypesOnly() throws Exception {
        start(null);
        var meter = KrcCompat.getAbilityMeterAttribute();
        for (String id : List.of("kamenridercraft:kuuga_rider", "kamenridercraft:kabuto_rider")) {
            LivingEntity mob = (LivingEntity) BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(id)).create(Host.server.overworld());
            assertEquals(300.0, mob.getAttribute(meter).getValue());
        }
        assertNull(EntityType.ZOMBIE.create(Host.server.overworld()).getAttribute(meter));
    }
}
