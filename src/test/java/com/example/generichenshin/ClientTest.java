/*
 * Client behaviour driven by Host console lines: the hold-to-switch form wheel, kick mode reaching
 * the client, the attack turning into ability packets with HUD cooldowns, a form without a punch,
 * and the config screen. Each test starts a server, usually transforms the player with
 * transformed(), and then checks printed output or client state.
 */
package com.example.generichenshin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.generichenshin.client.ClientGameEvents;
import com.example.generichenshin.service.KickService;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ClientTest extends GameTest {
    @Test
    void ctrlVWheelPreviewsAndSwitchesOnRelease() {
        // This setting makes wheel switching need the held keys, which the test presses below.
        start("\"mouseWheelSwitchRequiresHold\": true");
        transformed();
        // Using this item changes the belt's form, giving the wheel another form to preview.
        run("give kamenridercraft:kuuga_dragon mainhand", "use");
        // Without the keys held, scrolling moves the hotbar.
        assertPrinted(run("scroll 1"), "[hotbar]");

        // With ctrl and v held, scrolling shows a preview and changes neither the hotbar nor the
        // form.
        String preview = run("key ctrl down", "key v down", "scroll 1", "hud");
        assertFalse(preview.contains("[hotbar]"));
        assertPrinted(preview, "[draw] text \"Mighty Form\" at 26,212");
        assertEquals("kamenridercraft:kuuga_dragon", beltForm());

        // Releasing v commits the previewed form.
        assertPrinted(run("key v up"), "FormSwitchResultPacket[success=true");
        assertEquals("kamenridercraft:kuuga_mighty", beltForm());
        assertFalse(ClientGameEvents.isSwitchPreviewVisible());
        assertFalse(run("key ctrl up", "hud").contains("[draw] text"));
    }

    @Test
    void kickModeReachesTheClientAndTheAttackUsesTheSlots() {
        start(null);
        transformed();
        // Before kick mode, an attack is a plain swing.
        assertPrinted(run("attack"), "[attack] swing");
        assertPrinted(run("/generic_henshin kick"), "KickModeSyncPacket[kickMode=true]");
        assertTrue(ClientGameEvents.isKickModeLocal());

        // On the ground: the punch, with its cooldown shown on the HUD.
        assertPrinted(run("attack", "hud"), "KickAbilityPacket[slot=2]", "player + kamenridercraft:punch", "[draw] fill 81,203",
                "mob_effect/mighty_kick.png at 122,203");
        assertEquals(KickService.PUNCH_COOLDOWN_TICKS, ClientGameEvents.punchCooldown);
        // During the cooldown, the attack falls back to a swing.
        assertPrinted(run("attack"), "[attack] swing");
        // After PUNCH_COOLDOWN_TICKS ticks, the fill is gone.
        assertFalse(run("tick " + KickService.PUNCH_COOLDOWN_TICKS, "hud").contains("[draw] fill"));

        // In the air: the form's own kick, which launches the player.
        assertPrinted(run("jump", "tick", "attack"), "KickAbilityPacket[slot=1]", "player + kamenridercraft:mighty_kick");
        // Upward speed above 0.5 comes from the 0.6 launch in KickService.
        assertTrue(player().getDeltaMovement().y > 0.5);
        assertEquals(KickService.KICK_COOLDOWN_TICKS, ClientGameEvents.kickCooldown);
    }

    @Test
    void aFormWithoutPunchHidesItsSlot() {
        start(null);
        transformed();
        // This form has no punch ability.
        run("/generic_henshin kick", "give kamenridercraft:kuuga_pegasus mainhand", "use");
        String hud = run("tick 10", "hud");
        assertFalse(hud.contains("punch.png"));
        // The slot shows the belt's logo instead of the punch icon.
        assertPrinted(hud, "textures/item/kuuga_logo.png at 122,203");
        // On the ground with no punch slot, the attack stays a plain swing.
        assertPrinted(run("attack"), "[attack] swing");
    }

    @Test
    void configScreenReadsSettingsFirstAndKeysRestWhileItIsOpen() throws Exception {
        start(null);
        // The file is written after the start, so the screen must read it when it opens.
        Files.writeString(config().resolve("settings.json"), "{\"configVersion\": 1, \"removeFormLock\": false, \"penaltyThreshold\": 10}");
        assertPrinted(run("config"), "[screen] Generic Henshin Settings: [Remove form lock: OFF] [Done]");
        // Key presses while the screen is open send no commands.
        assertFalse(run("key transform", "key kick").contains("command"));
        run("click remove form lock");
        String settings = Files.readString(config().resolve("settings.json"));
        // Toggling one option keeps the other settings in the file.
        assertPrinted(settings, "\"removeFormLock\": true", "\"penaltyThreshold\": 10");
        // Once the screen is closed, the kick key sends its command again.
        assertPrinted(run("click done", "key kick"), "[screen] closed", "command /generic_henshin kick");
    }
}
