/*
 * On the server, starts a time stop for KRC Kabuto rider mobs whose target is alive and within the
 * configured range, at most once per cooldown counted from the previous start. Range, duration and
 * cooldown all come from KabutoTuningConfig.
 */
package com.example.generichenshin.kabuto;

import com.example.generichenshin.littlejoys.MobChampionsLink;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * KRC 的 Kabuto 骑士怪物：目标进入范围且冷却结束时发动时停。
 */
public final class KabutoSkillService {
    /** 每只 Kabuto 上次时停开始的 gameTime；只在服务端线程访问 */
    private static final Map<Mob, Long> lastStopTick = new WeakHashMap<>();

    private KabutoSkillService() {}

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Pre event) {
        if (!(event.getEntity() instanceof Mob mob) || mob.level().isClientSide() || !isKabuto(mob)) return;
        LivingEntity target = mob.getTarget();
        if (target == null || !target.isAlive() || mob.distanceTo(target) > KabutoTuningConfig.getRange()) return;
        long now = mob.level().getGameTime();
        // Weak keys let dead or unloaded mobs drop out of the map without explicit removal; a mob
        // with no entry may start at once.
        Long last = lastStopTick.get(mob);
        // With a cooldown of 600 and a stop at game time 1000, the next stop can start at 1600.
        if (last != null && now - last < KabutoTuningConfig.getCooldownTicks()) return;
        lastStopTick.put(mob, now);
        TimeStopService.start(mob, KabutoTuningConfig.getRange(), KabutoTuningConfig.getDurationTicks());
    }

    private static boolean isKabuto(Mob mob) {
        String typeId = BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()).toString();
        // Matches any KRC rider type whose id contains "kabuto".
        return MobChampionsLink.isKrcMobTypeId(typeId) && typeId.contains("kabuto");
    }
}
