/*
 * Server side of kick mode. toggleKickMode flips a per-player flag in HenshinConfig and pushes it
 * to the client with KickModeSyncPacket, and useAbility handles the slot number the client then
 * sends back. The effect is the current form's ability for that slot, falling back to KrcCompat's
 * rider_kick or punch effect. A kick also launches the player and adds them to kickLaunched, and
 * onLivingFall cancels that player's next fall.
 */
package com.example.generichenshin.service;

import com.example.generichenshin.compat.KrcCompat;
import com.example.generichenshin.config.HenshinConfig;
import com.example.generichenshin.network.KickModeSyncPacket;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * 踢击模式（服务端）：切换开关并同步到客户端；客户端在踢击模式下攻击时发来技能槽，
 * 这里给予形态声明的技能效果（没有则用 KRC 的 punch / rider_kick），骑士踢再把玩家向上向前弹出，
 * 弹出后的落地不受摔落伤害。
 */
public final class KickService {
    /** 技能槽 */
    public static final int KICK_SLOT = 1;
    public static final int PUNCH_SLOT = 2;
    /** 两个技能的冷却（tick），客户端 HUD 也读这里 */
    public static final int PUNCH_COOLDOWN_TICKS = 20;
    public static final int KICK_COOLDOWN_TICKS = 60;
    private static final int EFFECT_TICKS = 20;
    /**
     * Players launched by a kick whose next fall is still to be cancelled, keyed by UUID.
     */
    private static final Set<UUID> kickLaunched = ConcurrentHashMap.newKeySet();

    private KickService() {}

    public static Component toggleKickMode(ServerPlayer player) {
        boolean kicking = !HenshinConfig.kickMode(player.getUUID());
        HenshinConfig.setKickMode(player.getUUID(), kicking);
        PacketDistributor.sendToPlayer(player, new KickModeSyncPacket(kicking));
        return Component.translatable(kicking ? "message.generic_henshin.kick_mode_on" : "message.generic_henshin.kick_mode_off");
    }

    /** 客户端发来的技能使用；不在踢击模式或未变身时忽略。 */
    public static void useAbility(ServerPlayer player, int slot) {
        // KrcCompat.ensureInit must also succeed before the transform state is checked.
        if (!HenshinConfig.kickMode(player.getUUID()) || !KrcCompat.ensureInit() || !KrcCompat.isTransformed(player)) return;
        String formId = HenshinService.currentFormId(player, player.getItemBySlot(EquipmentSlot.FEET));
        String ability = formId == null ? null : KrcCompat.getFormAbility(formId, slot);
        // A missing form ability, an empty one, or one KrcCompat cannot resolve all fall through
        // to the default effect on the next line.
        Holder<MobEffect> effect = ability == null || ability.isEmpty() ? null : KrcCompat.getEffect(ability);
        // Any slot other than KICK_SLOT gets punch, so slot 2 and unknown slots behave alike.
        if (effect == null) effect = KrcCompat.getKrcEffect(slot == KICK_SLOT ? "rider_kick" : "punch");
        if (effect == null) return;
        player.addEffect(new MobEffectInstance(effect, EFFECT_TICKS));
        if (slot == KICK_SLOT) {
            Vec3 look = player.getLookAngle();
            // The horizontal part of the look vector is scaled by 0.8 and the upward speed is
            // fixed at 0.6; looking level along +x gives (0.8, 0.6, 0). hurtMarked sends the new
            // velocity to the client.
            player.setDeltaMovement(look.x * 0.8, 0.6, look.z * 0.8);
            player.hurtMarked = true;
            kickLaunched.add(player.getUUID());
        }
    }

    /** 骑士踢弹起后的那次落地不受摔落伤害 */
    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        // remove returns true only when the player was in the set, so only the first fall after a
        // launch is cancelled, and the entry is cleared at the same moment.
        if (kickLaunched.remove(event.getEntity().getUUID())) event.setCanceled(true);
    }
}
