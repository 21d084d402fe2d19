/*
 * Keeps the client's copy of synced state and turns local input into commands and packets. The
 * three packet handlers store the server's form list, current form and kick-mode flag in static
 * fields. The key handler sends subcommands. The scroll handler moves a preview through the form
 * list while the Ctrl and wheel-key chord is held, and releasing the chord confirms it with a
 * switch request. In kick mode, an attack becomes a punch on the ground or a rider kick in the
 * air, gated by local cooldowns that each client tick counts down.
 */
package com.example.generichenshin.client;

import com.example.generichenshin.GenericHenshinMod;
import com.example.generichenshin.compat.FormAbilityHelper;
import com.example.generichenshin.compat.KrcCompat;
import com.example.generichenshin.config.HenshinConfig;
import com.example.generichenshin.network.FormListSyncPacket;
import com.example.generichenshin.network.FormSwitchRequestPacket;
import com.example.generichenshin.network.FormSwitchResultPacket;
import com.example.generichenshin.network.KickAbilityPacket;
import com.example.generichenshin.network.KickModeSyncPacket;
import com.example.generichenshin.service.KickService;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 客户端：同步来的形态列表、当前形态、踢击模式；按键发命令；Ctrl+V + 滚轮预览并切换形态；
 * 踢击模式下的攻击（地面拳 / 空中骑士踢）与冷却倒计时。
 */
public final class ClientGameEvents {
    /** 剩余冷却 tick，HUD 据此画遮罩 */
    public static int punchCooldown = 0;
    /**
     * Counts down like punchCooldown; it is set when an attack in the air sends the kick slot.
     */
    public static int kickCooldown = 0;
    /**
     * Form ids in server order; this starts empty, so scrolling does nothing until the first
     * FormListSyncPacket arrives.
     */
    private static List<String> forms = List.of();
    private static String currentFormId;
    /**
     * Mirrors the server's kick-mode flag; onAttack only intercepts attacks while it is true.
     */
    private static boolean kickModeLocal = false;
    /** 滚轮预览中的形态；null 表示没有待确认的切换 */
    private static String previewFormId;

    private ClientGameEvents() {}

    // ── 网络包（客户端处理） ──

    public static void onFormListSync(FormListSyncPacket packet, IPayloadContext context) {
        forms = List.copyOf(packet.forms());
        currentFormId = packet.currentFormId();
    }

    public static void onKickModeSync(KickModeSyncPacket packet, IPayloadContext context) {
        kickModeLocal = packet.kickMode();
    }

    public static void onSwitchResult(FormSwitchResultPacket packet, IPayloadContext context) {
        // Only failures are shown, on the action bar (the true flag of displayClientMessage); a
        // successful result shows nothing here.
        if (!packet.success()) context.player().displayClientMessage(Component.literal(packet.message()), true);
    }

    public static boolean isKickModeLocal() { return kickModeLocal; }
    public static String getCurrentFormId() { return currentFormId; }
    public static String getPreviewFormId() { return previewFormId; }

    public static boolean isSwitchPreviewVisible() {
        // The config toggle only hides the preview; switching works the same either way.
        return previewFormId != null && HenshinConfig.isSwitchPreviewHud();
    }

    // ── 事件 ──

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Each counter drops by one per client tick and stops at zero, so a value of 20 clears
        // after 20 ticks.
        if (punchCooldown > 0) punchCooldown--;
        if (kickCooldown > 0) kickCooldown--;
    }

    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {
        LocalPlayer player = Minecraft.getInstance().player;
        // 打开界面（聊天等）时按键不生效
        if (player == null || Minecraft.getInstance().screen != null) return;
        // On a press, the first match in the order transform, switch, kick picks the subcommand,
        // and other keys send nothing. On a release, a pending preview is confirmed as soon as
        // Ctrl or the wheel key is no longer down.
        if (event.getAction() == InputConstants.PRESS) {
            String sub = ClientRegistration.TRANSFORM_KEY.matches(event.getKey(), event.getScanCode()) ? "transform"
                    : ClientRegistration.SWITCH_KEY.matches(event.getKey(), event.getScanCode()) ? "switch"
                    : ClientRegistration.KICK_KEY.matches(event.getKey(), event.getScanCode()) ? "kick" : null;
            // sendCommand takes the command text without a leading slash, so this runs the same
            // HenshinCommands branch as typing it.
            if (sub != null) player.connection.sendCommand(GenericHenshinMod.COMMAND + " " + sub);
        } else if (event.getAction() == InputConstants.RELEASE && previewFormId != null && !wheelHeld()) {
            // 松开 Ctrl+V：确认切换
            if (HenshinConfig.isSwitchOnKeyRelease()) PacketDistributor.sendToServer(new FormSwitchRequestPacket(previewFormId));
            // When switch-on-release is off, the request was already sent while scrolling, so here
            // only the preview is dropped; the next chord starts again from the current form.
            previewFormId = null;
        }
    }

    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        boolean held = wheelHeld();
        // The scroll is consumed only when there are forms and either the chord is held or the
        // config lets a bare scroll switch forms.
        if (forms.isEmpty() || (!held && HenshinConfig.isMouseWheelSwitchRequiresHold())) return;
        // 滚轮被用于切换形态，不再切换快捷栏
        event.setCanceled(true);
        // Repeated scrolls within one chord step from the previewed form, so the preview can move
        // several places before release.
        String from = previewFormId != null ? previewFormId : currentFormId;
        // A form missing from the list, or a null current form, gives indexOf -1, which is raised
        // to 0 so the step starts from the first entry.
        int idx = Math.max(forms.indexOf(from), 0);
        // Scrolling up moves forward and down moves back, with wrap-around: with forms [a, b, c]
        // at index 2, up gives floorMod(3, 3) = 0 (a); at index 0, down gives floorMod(-1, 3) = 2
        // (c).
        String next = forms.get(Math.floorMod(idx + (event.getScrollDeltaY() > 0 ? 1 : -1), forms.size()));
        // Only a held chord records a preview, so a bare scroll never leaves a confirmation
        // pending for onKey.
        if (held) previewFormId = next;
        // Without Ctrl+V held, a bare scroll switches at once.
        if (!held || !HenshinConfig.isSwitchOnKeyRelease()) PacketDistributor.sendToServer(new FormSwitchRequestPacket(next));
    }

    @SubscribeEvent
    public static void onAttack(InputEvent.InteractionKeyMappingTriggered event) {
        LocalPlayer player = Minecraft.getInstance().player;
        // In every other case, including an untransformed player, the click falls through to the
        // normal attack.
        if (!event.isAttack() || !kickModeLocal || player == null || !KrcCompat.ensureInit() || !KrcCompat.isTransformed(player)) return;
        boolean punch = player.onGround();
        // The move is skipped, and the vanilla attack is kept, when the current form declares it
        // empty or its cooldown is still running.
        if (punch ? FormAbilityHelper.shouldHidePunch() || punchCooldown > 0 : FormAbilityHelper.shouldHideKick() || kickCooldown > 0) return;
        if (punch) {
            // Starting the cooldown here means further clicks within it return at the check above
            // and are not resent.
            punchCooldown = KickService.PUNCH_COOLDOWN_TICKS;
        } else {
            kickCooldown = KickService.KICK_COOLDOWN_TICKS;
        }
        PacketDistributor.sendToServer(new KickAbilityPacket(punch ? KickService.PUNCH_SLOT : KickService.KICK_SLOT));
        event.setCanceled(true);
    }

    private static boolean wheelHeld() {
        // Screen.hasControlDown accepts either Ctrl key (Cmd on macOS), and the wheel key must be
        // down as well.
        return ClientRegistration.WHEEL_KEY.isDown() && Screen.hasControlDown();
    }
}
