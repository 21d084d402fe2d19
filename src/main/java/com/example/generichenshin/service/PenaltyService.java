/*
 * Two jobs share per-player maps keyed by UUID. onLivingDamage turns a hit that would leave a
 * transformed player at or below the penalty threshold into a penalty: the damage is zeroed,
 * health is reset, an explosion and knockback are optional, and armor and weapons are withdrawn
 * through ArmorService and WeaponService. It also records an equip lock, which equipLockMessage
 * reports to ArmorService. playLine shows an action-bar line and queues a repeat that onPlayerTick
 * sends once its due tick arrives.
 */
package com.example.generichenshin.service;

import com.example.generichenshin.compat.KrcCompat;
import com.example.generichenshin.config.HenshinConfig;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * 吃瘪系统：变身中血量被打到阈值以下时强制解除变身（爆炸、击退、收甲、收武器）并暂时禁止穿甲；
 * 另负责吃瘪 / 变身台词（动作栏，延迟后再显示一次）。数值见 HenshinConfig。
 */
public final class PenaltyService {
    /**
     * A line to show again and the game tick at which it becomes due.
     */
    private record PendingLine(Component line, long dueTick) {}

    /**
     * Game tick of each player's last penalty, used for the cooldown.
     */
    private static final Map<UUID, Long> lastPenaltyTick = new ConcurrentHashMap<>();
    /**
     * Game tick at which each player's equip lock ends.
     */
    private static final Map<UUID, Long> equipLockUntil = new ConcurrentHashMap<>();
    /**
     * At most one pending repeat per player; a newer line replaces an older one.
     */
    private static final Map<UUID, PendingLine> pendingLines = new ConcurrentHashMap<>();

    private PenaltyService() {}

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent.Pre event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !HenshinConfig.isPenaltyEnabled()) return;
        // Uses health after this hit. With 8 health, a 5-damage hit and a threshold of 4, 3
        // remains, which is at or below 4, so the penalty goes ahead; landing exactly on the
        // threshold also counts.
        if (player.getHealth() - event.getNewDamage() > HenshinConfig.getPenaltyThreshold()) return;
        if (HenshinConfig.isCreativeImmune() && player.isCreative()) return;
        if (!KrcCompat.ensureInit() || !KrcCompat.isTransformed(player)) return;
        long now = player.level().getGameTime();
        Long last = lastPenaltyTick.get(player.getUUID());
        // Seconds are converted at 20 ticks each; a hit inside the cooldown takes normal damage.
        if (last != null && now - last < HenshinConfig.getPenaltyCooldownSeconds() * 20L) return;
        // The tick is recorded before any effects, so further hits within the cooldown skip all of
        // them.
        lastPenaltyTick.put(player.getUUID(), now);

        // 伤害不致死：血量直接重置
        event.setNewDamage(0);
        player.setHealth(HenshinConfig.getPenaltyResetHealth());
        if (HenshinConfig.getExplosionPower() > 0) {
            // The explosion comes from the player and uses ExplosionInteraction.NONE, so no blocks
            // are broken.
            player.level().explode(player, player.getX(), player.getY(), player.getZ(),
                    HenshinConfig.getExplosionPower(), Level.ExplosionInteraction.NONE);
        }
        if (HenshinConfig.getKnockbackStrength() > 0) {
            // Pushed away from where the player faces.
            Vec3 look = player.getLookAngle();
            player.knockback(HenshinConfig.getKnockbackStrength(), look.x, look.z);
            // Sends the knockback velocity to the client.
            player.hurtMarked = true;
        }
        // 与卸甲相同：盔甲收回背包，武器收回
        ItemStack boots = player.getItemBySlot(EquipmentSlot.FEET);
        // The item in the feet slot is taken as the belt; armor pieces are removed only if they
        // match it.
        ArmorService.unequipArmorToInventory(player, boots.getItem());
        // The current form from HenshinService chooses which weapons to capture, and
        // ensureBeltSerial gives the belt key they are stored under.
        WeaponService.captureWeapon(player, KrcCompat.ensureBeltSerial(boots), HenshinService.currentFormId(player, boots));
        // For example, a 10-second lock at tick 1000 lasts until tick 1200.
        equipLockUntil.put(player.getUUID(), now + HenshinConfig.getPenaltyEquipLockSeconds() * 20L);
        if (HenshinConfig.isPenaltyLinesEnabled()) {
            playLine(player, "message.generic_henshin.penalty_line", HenshinConfig.getPenaltyLineChance());
        }
    }

    /** The equip-lock message while the lock lasts, else null. */
    public static Component equipLockMessage(ServerPlayer player) {
        Long until = equipLockUntil.get(player.getUUID());
        long left = until == null ? 0 : until - player.level().getGameTime();
        // Remaining ticks are rounded up to whole seconds: 21 ticks left shows 2, and 20 shows 1.
        return left > 0 ? Component.translatable("message.generic_henshin.equip_locked", (left + 19) / 20) : null;
    }

    /** 变身台词（按开关与概率） */
    public static void maybePlayTransformLine(ServerPlayer player) {
        if (HenshinConfig.isTransformLinesEnabled()) {
            playLine(player, "message.generic_henshin.transform_line", HenshinConfig.getTransformLineChance());
        }
    }

    private static void playLine(ServerPlayer player, String key, int chance) {
        // chance is a percentage. nextInt(100) gives 0 to 99, so 0 never plays and 100 or more
        // always plays.
        if (player.getRandom().nextInt(100) >= chance) return;
        Component line = Component.translatable(key);
        player.displayClientMessage(line, true);
        // The true argument puts the line on the action bar.
        pendingLines.put(player.getUUID(), new PendingLine(line, player.level().getGameTime() + HenshinConfig.getLineDisplayRedelayTicks()));
    }

    /** 台词延长显示：到时间后再发一次（只发一次） */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        PendingLine pending = pendingLines.get(player.getUUID());
        // Removed before sending, so each queued line repeats only once.
        if (pending != null && player.level().getGameTime() >= pending.dueTick()) {
            pendingLines.remove(player.getUUID());
            player.displayClientMessage(pending.line(), true);
        }
    }
}
