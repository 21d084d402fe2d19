/*
 * Freezes living entities near active time stops. start records a source, range and end tick.
 * Every server-side living entity tick first drops stops that have expired or whose source has
 * died. It then cancels that entity's tick and zeroes its motion if the entity is within range of
 * another entity's stop in the same level.
 */
package com.example.generichenshin.kabuto;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/** 时停：持续期间，来源范围内的其他生物整个 tick 被跳过（不移动、不执行 AI）。 */
public final class TimeStopService {
    private record TimeStop(Entity source, double range, long endTick) {}

    /**
     * A copy-on-write list lets the loop below iterate while start adds entries or removeIf drops
     * them.
     */
    private static final List<TimeStop> stops = new CopyOnWriteArrayList<>();

    private TimeStopService() {}

    public static void start(Entity source, double range, int durationTicks) {
        // The end tick is absolute game time: a stop started at 1000 for 100 ticks ends at 1100,
        // so entities are frozen through tick 1099.
        stops.add(new TimeStop(source, range, source.level().getGameTime() + durationTicks));
    }

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Pre event) {
        Entity entity = event.getEntity();
        if (!(entity instanceof LivingEntity) || entity.level().isClientSide()) return;
        long now = entity.level().getGameTime();
        // Cleanup runs on entity ticks, so it repeats many times per game tick.
        stops.removeIf(stop -> now >= stop.endTick() || !stop.source().isAlive());
        for (TimeStop stop : stops) {
            // The source itself is never frozen, and the level check runs before distanceTo so
            // entities in another level are not compared by coordinates.
            if (stop.source() != entity && stop.source().level() == entity.level() && entity.distanceTo(stop.source()) <= stop.range()) {
                entity.setDeltaMovement(Vec3.ZERO);
                event.setCanceled(true);
                return;
            }
        }
    }
}
