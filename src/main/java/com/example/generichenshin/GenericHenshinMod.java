/*
 * Sets the mod up when the loader constructs it. It registers the static event handlers of the
 * service, config, command and skill classes on the global game bus. It adds two listeners on the
 * mod bus: one that grants an attribute to matching entity types, and one that registers network
 * payloads. On the physical client only, it also adds key mappings, the HUD layer, client event
 * handlers and a config screen factory. The attribute listener walks the whole entity-type
 * registry and matches each type either by its registry ID or by the simple name of its base
 * class.
 */
package com.example.generichenshin;

import com.example.generichenshin.addon.ItemWheelData;
import com.example.generichenshin.client.ClientGameEvents;
import com.example.generichenshin.client.ClientHudOverlay;
import com.example.generichenshin.client.ClientRegistration;
import com.example.generichenshin.client.GenericHenshinConfigScreen;
import com.example.generichenshin.command.HenshinCommands;
import com.example.generichenshin.compat.KrcCompat;
import com.example.generichenshin.config.HenshinConfig;
import com.example.generichenshin.kabuto.KabutoSkillService;
import com.example.generichenshin.kabuto.KabutoTuningConfig;
import com.example.generichenshin.kabuto.TimeStopService;
import com.example.generichenshin.littlejoys.MobChampionsLink;
import com.example.generichenshin.network.NetworkHandler;
import com.example.generichenshin.service.HenshinService;
import com.example.generichenshin.service.KickService;
import com.example.generichenshin.service.MobSkillService;
import com.example.generichenshin.service.PenaltyService;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(GenericHenshinMod.MODID)
public final class GenericHenshinMod {
    public static final String MODID = "generic_henshin";
    public static final String COMMAND = "generic_henshin";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public GenericHenshinMod(IEventBus bus) {
        // Register command handler and henshin service on global bus
        NeoForge.EVENT_BUS.register(HenshinCommands.class);
        NeoForge.EVENT_BUS.register(HenshinService.class);
        // Kick service
        NeoForge.EVENT_BUS.register(KickService.class);
        // Detransform penalty
        NeoForge.EVENT_BUS.register(PenaltyService.class);
        NeoForge.EVENT_BUS.register(HenshinConfig.class);
        NeoForge.EVENT_BUS.register(ItemWheelData.class);
        // Rider Mob Skills
        NeoForge.EVENT_BUS.register(KabutoSkillService.class);
        NeoForge.EVENT_BUS.register(TimeStopService.class);
        NeoForge.EVENT_BUS.register(MobSkillService.class);
        NeoForge.EVENT_BUS.register(KabutoTuningConfig.class);
        // Grant ABILITY_METER to all KRC rider mobs
        bus.addListener(GenericHenshinMod::onEntityAttributeModification);
        // Register networking
        bus.addListener(NetworkHandler::registerPayloads);

        if (FMLEnvironment.dist == Dist.CLIENT) {
            // Client-only listeners. Guarded so this class loads fine on servers too.
            bus.addListener(ClientRegistration::registerKeyMappings);
            bus.addListener(ClientHudOverlay::onRegisterGuiLayers);
            NeoForge.EVENT_BUS.register(ClientGameEvents.class);
            // ClientHudOverlay is attached to both buses. The mod bus supplies layer registration,
            // and the game bus delivers its equipment-change handler, which resets the HUD's
            // cached transform check.
            NeoForge.EVENT_BUS.register(ClientHudOverlay.class);
            // In-game config UI
            ModLoadingContext.get().registerExtensionPoint(
                    IConfigScreenFactory.class,
                    () -> (container, parentScreen) -> GenericHenshinConfigScreen.create(parentScreen)
            );
        }

        // quickCheck's result is only logged here, and nothing else in the constructor depends on
        // it.
        LOGGER.info("Generic Henshin loaded. KRC present: {}", KrcCompat.quickCheck());
    }

    /**
     * Grant ABILITY_METER to KRC rider mobs. Covers both real KRC mob class names
     * and KRC mob entity type IDs.
     */
    private static void onEntityAttributeModification(EntityAttributeModificationEvent event) {
        // A null holder means the attribute could not be resolved, so the listener gives up and no
        // entity type receives it.
        Holder<Attribute> meter = KrcCompat.getAbilityMeterAttribute();
        if (meter == null) {
            LOGGER.warn("Rider mob skill: KRC ABILITY_METER attribute not found, mob skills may not work.");
            return;
        }
        int count = 0;
        // A type is added when either test matches, and the || stops at the first hit, so a type
        // matching both tests is still added once.
        for (EntityType<?> entityType : BuiltInRegistries.ENTITY_TYPE) {
            boolean isRiderMob = MobChampionsLink.isKrcMobTypeId(
                    BuiltInRegistries.ENTITY_TYPE.getKey(entityType).toString())
                    || MobSkillService.isRiderMobClassName(entityType.getBaseClass().getSimpleName());
            if (isRiderMob) {
                // 300.0 becomes the default base value of the meter for every matched entity type.
                event.add(entityType, meter, 300.0);
                count++;
            }
        }
        // count is the number of entity types matched, not the number of entities spawned.
        LOGGER.info("Rider mob skill: added ABILITY_METER to {} KRC rider mob types.", count);
    }
}
