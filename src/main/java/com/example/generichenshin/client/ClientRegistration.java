/*
 * Declares four key mappings in one category, with default keys H, J, K and V, and registers them
 * when the mod bus fires RegisterKeyMappingsEvent; ClientGameEvents matches them against raw key
 * events.
 */
package com.example.generichenshin.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

/** 按键注册（mod 总线）：变身、切换形态、踢击模式、形态轮盘（Ctrl+V 的 V） */
public final class ClientRegistration {
    /**
     * A single translation key for the category, so all four mappings appear together in the
     * controls screen.
     */
    public static final String CATEGORY = "key.categories.generic_henshin";
    public static final KeyMapping TRANSFORM_KEY = new KeyMapping("key.generic_henshin.transform", InputConstants.KEY_H, CATEGORY);
    public static final KeyMapping SWITCH_KEY = new KeyMapping("key.generic_henshin.switch", InputConstants.KEY_J, CATEGORY);
    public static final KeyMapping KICK_KEY = new KeyMapping("key.generic_henshin.kick", InputConstants.KEY_K, CATEGORY);
    /**
     * This is only the V of the Ctrl+V chord; ClientGameEvents checks Ctrl separately.
     */
    public static final KeyMapping WHEEL_KEY = new KeyMapping("key.generic_henshin.form_wheel", InputConstants.KEY_V, CATEGORY);

    private ClientRegistration() {}

    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(TRANSFORM_KEY);
        event.register(SWITCH_KEY);
        event.register(KICK_KEY);
        event.register(WHEEL_KEY);
    }
}
