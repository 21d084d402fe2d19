/*
 * Checks rider mob skills against the player: with mobSkillsEnabled a Kuuga rider punches a player
 * at untouched health or, after a held windup, kicks a weak one and then waits out its cooldowns;
 * zombies and disabled skills give nothing, and the Kabuto time stop follows kabuto_tuning.json
 * even with skills off.
 */
package com.example.generichenshin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class MobSkillTest extends GameTest {
    private static final String ON = "\"mobSkillsEnabled\": true";

    @Test
    void aRiderMobKicksAWeakTargetAfterItsWindupAndWaitsOutItsCooldowns() {
        start(ON);
        // At 8 health the player counts as a weak target, so the kick is chosen rather than the
        // punch the next test sees.
        player().setHealth(8);
        // Through 15 ticks the mob is only held in its windup; the kick lands on tick 16.
        String windup = run("mob kamenridercraft:kuuga_rider", "tick 15");
        assertTrue(windup.contains("kuuga_rider#") && windup.contains(" held"));
        assertFalse(windup.contains("rider_kick"));
        assertPrinted(run("tick"), " + kamenridercraft:rider_kick", "(-0.70, 0.98, 0.00)");
        // No fall damage on landing, and no skill again before both cooldowns have passed.
        String after = run("tick 384");
        assertFalse(after.contains("held") || after.contains("[hurt] kuuga_rider"));
        // The next hold comes only between 385 and 404 ticks after the kick.
        assertPrinted(run("tick 20"), " held");
    }

    @Test
    void aRiderMobPunchesAHealthyTargetInPunchRange() {
        start(ON);
        assertFalse(run("mob kamenridercraft:kuuga_rider", "tick 5").contains("punch"));
        // The punch lands on tick 6.
        assertPrinted(run("tick"), " + kamenridercraft:punch", "(-0.60, 0.45, 0.00)");
    }

    @Test
    void noSkillWhenSkillsAreOffOrForOtherMobs() {
        start(ON);
        assertFalse(run("mob minecraft:zombie", "tick 30").contains("held"));
        start("\"mobSkillsEnabled\": false");
        assertFalse(run("mob kamenridercraft:kuuga_rider", "tick 30").contains("held"));
    }

    @Test
    void aKabutoMobStopsTimeAroundItForTheTunedDurationAndCooldown() throws Exception {
        Files.createDirectories(config());
        // Written before start() so the run uses range 8, a 20-tick stop and a 60-tick cooldown.
        Files.writeString(config().resolve("kabuto_tuning.json"), "{\"range\": 8, \"durationTicks\": 20, \"cooldownTicks\": 60}");
        start("\"mobSkillsEnabled\": false");
        // The stop starts on the Kabuto's first tick, after the player's.
        assertPrinted(run("mob kamenridercraft:kabuto_rider", "tick 2"), "[tick] player held");
        Vec3 held = player().position();
        // Velocity is set while held; the unchanged position shows the stop freezes movement.
        player().setDeltaMovement(1, 0.5, 0);
        assertFalse(run("tick 18").contains("player resumes"));
        assertEquals(held, player().position());
        // Counting ticks, the player resumes on tick 21 of the run (2 + 18 + 1) and is held again
        // on tick 62 (21 + 40 + 1).
        assertPrinted(run("tick"), "[tick] player resumes");
        assertFalse(run("tick 40").contains("player held"));
        assertPrinted(run("tick"), "[tick] player held");
    }
}
