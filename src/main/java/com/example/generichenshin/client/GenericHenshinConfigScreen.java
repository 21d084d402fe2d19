/*
 * Shows a config screen with one toggle for form-lock removal and a Done button. create loads the
 * saved settings first. Each click flips the setting through HenshinConfig and relabels the
 * button, and closing returns to the screen the menu was opened from.
 */
package com.example.generichenshin.client;

import com.example.generichenshin.config.HenshinConfig;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/** 模组列表里的设置界面：切换「清除形态锁」，完成后返回上一界面。 */
public final class GenericHenshinConfigScreen extends Screen {
    private final Screen parent;

    private GenericHenshinConfigScreen(Screen parent) {
        super(Component.translatable("config.generic_henshin.title"));
        this.parent = parent;
    }

    /**
     * The constructor is private, so every instance is created through here, after the settings
     * have been loaded.
     */
    public static Screen create(Screen parent) {
        // 先读 settings.json，免得默认值覆盖用户文件
        HenshinConfig.loadSettings();
        return new GenericHenshinConfigScreen(parent);
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(removeFormLockLabel(), button -> {
            // Flips the stored value, then rebuilds the label from the new value so the on/off
            // text matches it.
            HenshinConfig.setRemoveFormLockEnabled(!HenshinConfig.isRemoveFormLockEnabled());
            button.setMessage(removeFormLockLabel());
        }).bounds(width / 2 - 100, height / 4, 200, 20).build());
        // Placed 48 pixels below the toggle; both buttons are 200 wide and centred horizontally.
        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> onClose())
                .bounds(width / 2 - 100, height / 4 + 48, 200, 20).build());
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }

    private static Component removeFormLockLabel() {
        return Component.translatable("config.generic_henshin.remove_form_lock", CommonComponents.optionStatus(HenshinConfig.isRemoveFormLockEnabled()));
    }
}
