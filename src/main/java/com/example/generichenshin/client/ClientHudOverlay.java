package com.example.generichenshin.client;

import com.example.generichenshin.compat.FormAbilityHelper;
import com.example.generichenshin.compat.KrcCompat;
import com.example.generichenshin.config.HenshinConfig;
import com.example.generichenshin.service.KickService;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;

/**
 * Kick-mode HUD: two passive ability slots (punch + rider kick) bottom-left plus
 * the stepped-form switch preview. Drawn as a registered GUI layer.
 */
public final class ClientHudOverlay {

    private static final ResourceLocation HOLDER =
            ResourceLocation.fromNamespaceAndPath("kamenridercraft", "textures/gui/hud/ability_overlay.png");
    private static final ResourceLocation PUNCH_ICON =
            ResourceLocation.fromNamespaceAndPath("kamenridercraft", "textures/mob_effect/punch.png");
    private static final ResourceLocation KICK_ICON =
            ResourceLocation.fromNamespaceAndPath("kamenridercraft", "textures/mob_effect/rider_kick.png");

    /**
     * Keyed by lowercase rider name. Both found logos and fallbacks are kept, so each name costs
     * one resource lookup per session.
     */
    private static final Map<String, ResourceLocation> RIDER_ICON_CACHE = new HashMap<>();

    // Caches that avoid expensive per-frame work in render()
    private static final Map<String, ItemStack> PREVIEW_ITEM_CACHE = new HashMap<>();
    private static boolean transformedCache = false;
    private static boolean hidePunchCache = false;
    private static boolean hideKickCache = false;
    private static ResourceLocation punchIconCache = PUNCH_ICON;
    private static ResourceLocation kickIconCache = KICK_ICON;
    /**
     * -1 forces a recheck on the next rendered frame.
     */
    private static long lastCheckTick = -1L;

    private ClientHudOverlay() {}

    /** Registers the kick-mode HUD as a GUI layer above all base layers. */
    public static void onRegisterGuiLayers(RegisterGuiLayersEvent event) {
        event.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath("generic_henshin", "henshin_hud"),
                ClientHudOverlay::render
        );
    }

    /** Reset transform-check cache when player equipment changes (form switch, etc.). */
    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        if (event.getEntity() instanceof LocalPlayer) {
            // Any equipment change on the local player drops the cached checks, so a form change
            // shows up on the next frame instead of after the interval.
            lastCheckTick = -1L;
        }
    }

    /**
     * Called every frame while the GUI is drawn. Anything not cached here runs at frame rate.
     */
    private static void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || !HenshinConfig.isHudEnabled()) {
            return;
        }

        // When the player is in kick mode, show two ability slots at bottom-left.
        // Expensive checks (isTransformed, ability filtering) are cached per
        // hudTransformCheckInterval to keep per-frame cost low.
        if (ClientGameEvents.isKickModeLocal()) {
            LocalPlayer player = minecraft.player;
            long now = player.tickCount;
            long elapsed = now - lastCheckTick;
            // elapsed < 0 covers tickCount restarting, such as on a new player instance. Without
            // it, the cache would stay stale until the old tick count was reached again.
            if (lastCheckTick < 0 || elapsed < 0
                    || elapsed >= HenshinConfig.getHudTransformCheckInterval()) {
                lastCheckTick = now;
                // isTransformed is called only after ensureInit succeeds.
                transformedCache = KrcCompat.ensureInit() && KrcCompat.isTransformed(player);
                hidePunchCache = FormAbilityHelper.shouldHidePunch();
                hideKickCache = FormAbilityHelper.shouldHideKick();
                // Get ability icons once per check
                punchIconCache = getFormAbilityIcon(KickService.PUNCH_SLOT, PUNCH_ICON);
                kickIconCache = getFormAbilityIcon(KickService.KICK_SLOT, getRiderKickIcon(player));
            }
            if (transformedCache) {
                int width = graphics.guiWidth();
                int height = graphics.guiHeight();
                // Slots are placed from the scaled GUI size. For example, at 400x240: x = 88 - 7 =
                // 81 and y = 210 - 7 = 203, with the kick slot at x = 122.
                int x = (int) (width * 0.22) - 7;
                int y = (int) (height * 0.875) - 7;
                if (!hidePunchCache) drawSlot(graphics, x, y, punchIconCache, ClientGameEvents.punchCooldown);
                if (!hideKickCache)  drawSlot(graphics, x + 41, y, kickIconCache, ClientGameEvents.kickCooldown);
            }
        }

        // Stepped-form switch preview (bottom-left).
        // Always runs even when not in kick mode — it's a standalone HUD element.
        renderSwitchPreview(graphics, minecraft);
    }

    /** 根据玩家脚部装备的腰带返回对应骑士的 Logo 图标作为跳踢技能图标，找不到则回退通用跳踢图标 */
    private static ResourceLocation getRiderKickIcon(LocalPlayer player) {
        try {
            ItemStack belt = player.getItemBySlot(EquipmentSlot.FEET);
            // Non-belt and empty feet slots return the generic icon without touching the cache.
            if (belt.isEmpty() || !KrcCompat.isBelt(belt.getItem())) {
                return KICK_ICON;
            }
            String riderName = KrcCompat.getRiderName(belt.getItem());
            if (riderName == null || riderName.isEmpty()) {
                return KICK_ICON;
            }
            String lower = riderName.toLowerCase();
            ResourceLocation cached = RIDER_ICON_CACHE.get(lower);
            if (cached != null) {
                return cached;
            }
            // 尝试加载骑士专属的 Logo 图标，存在则使用，否则沿用通用图标
            ResourceLocation riderIcon = ResourceLocation.fromNamespaceAndPath("kamenridercraft", "textures/item/" + lower + "_logo.png");
            // The existence check runs once per rider name. The result is cached whether the logo
            // exists or not.
            boolean exists = Minecraft.getInstance().getResourceManager().getResource(riderIcon).isPresent();
            ResourceLocation result = exists ? riderIcon : KICK_ICON;
            RIDER_ICON_CACHE.put(lower, result);
            return result;
        } catch (Throwable ignored) {
            return KICK_ICON;
        }
    }

    /**
     * Renders a small preview panel at the bottom-left showing the upcoming
     * form's item icon and name when the player has started a stepped-form switch.
     */
    private static void renderSwitchPreview(GuiGraphics graphics, Minecraft minecraft) {
        if (!ClientGameEvents.isSwitchPreviewVisible()) return;
        String previewId = ClientGameEvents.getPreviewFormId();
        if (previewId == null) return;

        // Resolve the preview form's item from the registry.
        // Cache the ItemStack per preview item ID to avoid per-frame overhead.
        ItemStack itemStack = PREVIEW_ITEM_CACHE.computeIfAbsent(previewId, id -> {
            try {
                Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
                if (item != null && item != Items.AIR) {
                    return new ItemStack(item);
                }
            } catch (Throwable ignored) {
            }
            return new ItemStack(Items.BARRIER);
        });

        Component displayName = itemStack.is(Items.BARRIER)
                ? Component.literal("?")
                : Component.translatable(itemStack.getDescriptionId());

        int x = 4;
        // The panel sits 34 scaled pixels above the bottom edge. The icon is inset 2 px and the
        // name starts at x = 26.
        int y = minecraft.getWindow().getGuiScaledHeight() - 34;
        graphics.renderItem(itemStack, x + 2, y + 2);
        graphics.drawString(minecraft.font, displayName, x + 22, y + 6, 0xFFFFFF);
    }

    private static void drawSlot(GuiGraphics graphics, int x, int y,
                                 ResourceLocation icon, int cooldown) {
        // The 18x18 holder is drawn 2 px outside the 14x14 icon, framing it evenly: 14 + 2 * 2 =
        // 18.
        graphics.blit(HOLDER, x - 2, y - 2, 0.0F, 0.0F, 18, 18, 18, 18);
        graphics.blit(icon, x, y, 0.0F, 0.0F, 14, 14, 14, 14);
        if (cooldown > 0) {
            // A ~67% opaque black overlay (alpha 0xAA) covers the icon whenever any cooldown
            // remains. It does not show how much is left.
            graphics.fill(x, y, x + 14, y + 14, 0xAA000000);
        }
    }

    /**
     * Get the icon of the form's ability in the given slot using FormAbilityHelper,
     * or the fallback if there is none.
     */
    private static ResourceLocation getFormAbilityIcon(int slot, ResourceLocation fallback) {
        String effectiveId = FormAbilityHelper.getClientAbility(slot);
        if (effectiveId != null) {
            ResourceLocation icon = FormAbilityHelper.getAbilityIcon(effectiveId);
            if (icon != null) {
                return icon;
            }
        }
        return fallback;
    }
}
