/*
 * Covers the transform penalty: heavy damage while transformed causes an explosion, moves the
 * player, shows a line, detransforms and locks the armor for 400 ticks, while light damage,
 * creative mode and the penalty cooldown leave the transform on; a shown line repeats once after
 * its delay.
 */
package com.example.generichenshin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.generichenshin.compat.KrcCompat;

import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

class PenaltyTest extends GameTest {
    /**
     * Chances of 100 make every line appear, so the printed output can be asserted.
     */
    private static final String LINES = "\"penaltyLineChance\": 100, \"transformLineChance\": 100, \"lineDisplayRedelayTicks\": 40";

    @Test
    void heavyDamageWhileTransformedDetransformsAndLocksArmor() {
        start(LINES);
        transformed();
        run("give kamenridercraft:kuuga_dragon mainhand", "use");
        assertPrinted(run("hurt 16"), "[explosion] power 2.0", "[motion] player", "[actionbar] Guh... not yet!");
        assertEquals(6.0f, player().getHealth());
        assertFalse(KrcCompat.isTransformed(player()));
        // The armor goes back into the inventory while the form's rod is taken away.
        assertEquals(1, count("kuuga_helmet"));
        assertEquals(0, count("dragon_rod"));

        assertPrinted(run("/generic_henshin transform"), "Armor locked for 20 more seconds.");
        // After 399 of the 400 lock ticks one tick is left, shown rounded up as 1 second; the next
        // tick frees the transform.
        assertPrinted(run("tick 399", "/generic_henshin transform"), "locked for 1 more seconds");
        run("tick", "/generic_henshin transform");
        assertTrue(KrcCompat.isTransformed(player()));
        assertEquals(1, count("dragon_rod"));
    }

    @Test
    void lightDamageCreativeAndTheCooldownStopAPenalty() {
        start(LINES);
        transformed();
        run("hurt 10");
        assertTrue(KrcCompat.isTransformed(player()));
        player().setGameMode(GameType.CREATIVE);
        // Creative still takes the 8 damage, leaving health at 2, but gets no penalty.
        run("hurt 8");
        assertTrue(KrcCompat.isTransformed(player()));
        assertEquals(2.0f, player().getHealth());

        player().setGameMode(GameType.SURVIVAL);
        player().setHealth(20);
        // After the first penalty and its 400-tick lock, a hurt that drops health to 1 still
        // leaves the transform on.
        run("hurt 16", "tick 400", "/generic_henshin transform", "hurt 5");
        assertTrue(KrcCompat.isTransformed(player()));
        assertEquals(1.0f, player().getHealth());
    }

    @Test
    void aLineIsShownAgainOnceAfterTheRedisplayDelay() {
        start(LINES);
        assertPrinted(run("give kamenridercraft:arcle feet", "/generic_henshin transform"), "[actionbar] Henshin!");
        // The line shows at transform and once more 40 ticks later, then not again within the next
        // 80.
        assertFalse(run("tick 39").contains("Henshin!"));
        assertPrinted(run("tick"), "[actionbar] Henshin!");
        assertFalse(run("tick 80").contains("Henshin!"));
    }
}
