/*
 * Holds fixed item-wheel limits: at most 8 saved item kinds per form and wheel, and a 20-tick use
 * cooldown.
 */
package com.example.generichenshin.addon;

/** 物品轮盘的固定设置 */
public final class ItemWheelConfig {
    private ItemWheelConfig() {}

    /** 每个形态每个轮盘最多保存的物品种类 */
    public static int getMaxSavedPerForm() { return 8; }

    /** 轮盘物品的使用冷却（tick，20=1秒） */
    public static int getCooldownTicks() { return 20; }
}
