/*
 * Runs a charge-and-leap attack for mobs that carry KrcCompat's ability meter attribute, driven
 * each server tick by onEntityTick. Each mob's SkillState holds its cooldown timestamps, the
 * chosen skill and the remaining windup. While the windup counts down, the mob's tick is cancelled
 * and it only turns to face its target. Then leap pushes it toward the target with the skill's
 * effect and sets a game-time deadline that onLivingFall uses to cancel fall damage.
 */
package com.example.generichenshin.service;

import com.example.generichenshin.compat.KrcCompat;
import com.example.generichenshin.config.HenshinConfig;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * 怪物骑士技能：带 ABILITY_METER 的骑士怪物蓄力（原地面向目标）后，带着 KRC 的 punch / rider_kick
 * 效果扑向目标（弱目标用踢，否则用拳），之后一段时间不受摔落伤害。数值见 HenshinConfig 的 mobSkill*。
 */
public final class MobSkillService {
    private static final int KICK = 1;
    private static final int PUNCH = 2;
    private static final int EFFECT_TICKS = 20;

    /**
     * Per-mob bookkeeping; the timestamps are game-time ticks.
     */
    private static final class SkillState {
        /**
         * Null until the first use, so the first skill is never blocked by the shared cooldown.
         */
        Long lastSkillTick;
        /**
         * Indexed by skill id (KICK 1, PUNCH 2); index 0 is unused.
         */
        final Long[] lastUseTick = new Long[3];
        int pendingSkill;
        /**
         * Above zero means the mob is winding up; it drops by one each tick.
         */
        int windupTicks;
        long fallProtectedUntil;
    }

    /** Weak keys: a removed mob's state goes with it. Server thread only. */
    private static final Map<Mob, SkillState> states = new WeakHashMap<>();

    private MobSkillService() {}

    /** KRC 骑士怪物的类名（如 RiderEntity、KabutoRiderEntity） */
    public static boolean isRiderMobClassName(String simpleName) {
        return simpleName != null && simpleName.endsWith("RiderEntity");
    }

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Pre event) {
        if (!(event.getEntity() instanceof Mob mob) || mob.level().isClientSide()) return;
        SkillState state = states.get(mob);
        LivingEntity target = mob.getTarget();
        // The windup branch runs on every tick, ignoring the enabled flag and the check interval,
        // so a windup that has started always ends in a leap or an abort.
        if (state != null && state.windupTicks > 0) {
            // 蓄力中：原地不动，面向目标
            if (target != null) face(mob, target);
            // The counter is decremented first. With 3 windup ticks, the ticks that leave 2 and 1
            // are cancelled, and the tick that reaches 0 leaps. If the target is missing or dead
            // at 0, that tick runs normally and no leap happens.
            if (--state.windupTicks > 0 || target == null || !target.isAlive()) {
                event.setCanceled(state.windupTicks > 0);
                return;
            }
            leap(mob, target, state);
            return;
        }
        // Math.max(1, ...) keeps a zero or negative interval from being used as the modulus. With
        // an interval of 10, the check runs only when tickCount is a multiple of 10.
        if (!HenshinConfig.isMobSkillsEnabled() || mob.tickCount % Math.max(1, HenshinConfig.getMobSkillCheckInterval()) != 0) return;
        Holder<Attribute> meter = KrcCompat.getAbilityMeterAttribute();
        // Mobs without the meter attribute never use skills, and neither does any mob when
        // KrcCompat gives no attribute.
        if (meter == null || mob.getAttribute(meter) == null || target == null || !target.isAlive()) return;

        double distance = mob.distanceTo(target);
        int skill;
        // Kick wins when the target is near and weak. With kick range 3, threshold 0.3 and a
        // target of 20 max health, the target must be within 3 blocks and at 6 health or less.
        // Otherwise the mob punches if the target is within punch range, and does nothing beyond
        // it.
        if (distance <= HenshinConfig.getMobSkillKickRange()
                && target.getHealth() <= target.getMaxHealth() * HenshinConfig.getMobSkillKickThreshold()) {
            skill = KICK;
        } else if (distance <= HenshinConfig.getMobSkillPunchRange()) {
            skill = PUNCH;
        } else {
            return;
        }
        long now = mob.level().getGameTime();
        // State is created only once a skill is chosen, so idle mobs get no entry.
        state = states.computeIfAbsent(mob, m -> new SkillState());
        // Both the cooldown shared across skills and the per-skill cooldown must have elapsed.
        if (!passed(state.lastSkillTick, now, HenshinConfig.getMobSkillCooldownTicks())
                || !passed(state.lastUseTick[skill], now, HenshinConfig.getMobSkillInternalCooldownTicks())) return;
        state.lastSkillTick = now;
        state.lastUseTick[skill] = now;
        state.pendingSkill = skill;
        state.windupTicks = skill == KICK ? HenshinConfig.getMobSkillWindupTicks() : HenshinConfig.getMobSkillPunchWindupTicks();
        face(mob, target);
        // A zero windup leaps in this same tick without cancelling it.
        if (state.windupTicks > 0) {
            event.setCanceled(true);
        } else {
            leap(mob, target, state);
        }
    }

    /** 技能起跳后的摔落保护 */
    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof Mob mob)) return;
        SkillState state = states.get(mob);
        // Every fall before the deadline is cancelled, not just the first.
        if (state != null && mob.level().getGameTime() < state.fallProtectedUntil) event.setCanceled(true);
    }

    private static void leap(Mob mob, LivingEntity target, SkillState state) {
        boolean kick = state.pendingSkill == KICK;
        // Only the horizontal offset to the target sets the direction; height comes from up.
        Vec3 dir = new Vec3(target.getX() - mob.getX(), 0, target.getZ() - mob.getZ()).normalize();
        // A positive kick jump override replaces the configured kick height; zero or less uses the
        // height.
        double up = kick
                ? (HenshinConfig.getMobSkillKickJumpOverride() > 0 ? HenshinConfig.getMobSkillKickJumpOverride() : HenshinConfig.getMobSkillKickJumpHeight())
                : HenshinConfig.getMobSkillPunchJumpHeight();
        double forward = kick ? HenshinConfig.getMobSkillKickForward() : HenshinConfig.getMobSkillPunchForward();
        mob.setDeltaMovement(dir.x * forward, up, dir.z * forward);
        mob.hurtMarked = true;
        Holder<MobEffect> effect = KrcCompat.getKrcEffect(kick ? "rider_kick" : "punch");
        if (effect != null) mob.addEffect(new MobEffectInstance(effect, EFFECT_TICKS));
        // Protection lasts the configured number of ticks, counted from the moment of the leap.
        state.fallProtectedUntil = mob.level().getGameTime() + HenshinConfig.getMobSkillFallProtectionTicks();
    }

    private static void face(Mob mob, LivingEntity target) {
        // Yaw is atan2(-dx, dz) in degrees, where yaw 0 faces +z; a target straight along +x gives
        // -90.
        mob.setYRot((float) Math.toDegrees(Math.atan2(-(target.getX() - mob.getX()), target.getZ() - mob.getZ())));
    }

    private static boolean passed(Long last, long now, int cooldown) {
        // Null means never used. With last 100 and cooldown 60, now 150 gives 50 and fails, while
        // now 160 passes.
        return last == null || now - last >= cooldown;
    }
}
