/*
 * On the client, reports what the local player's current form declares for each ability slot,
 * combining the current form id from ClientGameEvents with the declaration read through KrcCompat.
 * It also maps an effect id to its icon texture.
 */
package com.example.generichenshin.compat;

import com.example.generichenshin.client.ClientGameEvents;
import com.example.generichenshin.service.KickService;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** 客户端：本地玩家当前形态为技能槽（1 = 骑士踢，2 = 拳）声明的能力 */
public final class FormAbilityHelper {
    private FormAbilityHelper() {}

    public static String getClientAbility(int slot) {
        String ability = declared(slot);
        // Both "no current form" and "declared empty" become null, so callers get either an effect
        // id or null.
        return ability == null || ability.isEmpty() ? null : ability;
    }

    /** textures/mob_effect/<path>.png of a registered effect, else null. */
    public static ResourceLocation getAbilityIcon(String effectId) {
        ResourceLocation id = ResourceLocation.parse(effectId);
        // An effect that is not registered gets no icon.
        if (!BuiltInRegistries.MOB_EFFECT.containsKey(id)) return null;
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "textures/mob_effect/" + id.getPath() + ".png");
    }

    /** 当前形态声明没有拳 */
    public static boolean shouldHidePunch() {
        // Only an explicit "" hides the punch; an undeclared slot (null) or no current form leaves
        // it available.
        return "".equals(declared(KickService.PUNCH_SLOT));
    }

    /** 当前形态声明没有骑士踢 */
    public static boolean shouldHideKick() {
        return "".equals(declared(KickService.KICK_SLOT));
    }

    private static String declared(int slot) {
        String formId = ClientGameEvents.getCurrentFormId();
        return formId == null ? null : KrcCompat.getFormAbility(formId, slot);
    }
}
