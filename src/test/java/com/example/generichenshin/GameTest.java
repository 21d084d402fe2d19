package com.example.generichenshin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.generichenshin.compat.KrcCompat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;
import standin.host.Host;

/** Boots the stand-in host once per test class; each test starts a server on its own folders. */
abstract class GameTest {
    @TempDir
    Path dir;

    @BeforeAll
    static void boot() throws Exception {
        Host.boot();
    }

    /** Starts a server; settings, when given, are written to settings.json first (configVersion 1). */
    void start(String settings) {
        try {
            Files.createDirectories(config());
            if (settings != null) Files.writeString(config().resolve("settings.json"), "{\"configVersion\": 1, " + settings + "}");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Host.startServer(dir.resolve("config"), dir.resolve("world"), UUID.randomUUID());
    }

    Path config() { return dir.resolve("config").resolve("generic_henshin"); }

    /** Runs console lines and returns what they printed. */
    static String run(String... lines) {
        return printed(() -> {
            for (String line : lines) Host.run(line);
        });
    }

    static String printed(Runnable action) {
        int from = Host.OUTPUT.size();
        action.run();
        return String.join("\n", Host.OUTPUT.subList(from, Host.OUTPUT.size()));
    }

    static ServerPlayer player() { return Host.player; }

    static Item item(String path) { return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("kamenridercraft", path)); }

    static boolean wears(String path, EquipmentSlot slot) { return player().getItemBySlot(slot).is(item(path)); }

    /** The form KRC has set in the worn belt's slot 1. */
    static String beltForm() { return KrcCompat.getFormItemId(player().getItemBySlot(EquipmentSlot.FEET), 1); }

    static void assertPrinted(String out, String... parts) {
        for (String part : parts) assertTrue(out.contains(part), () -> "missing \"" + part + "\" in:\n" + out);
    }

    static int count(String path) {
        int n = 0;
        for (int i = 0; i < player().getInventory().getContainerSize(); i++) {
            if (player().getInventory().getItem(i).is(item(path))) n++;
        }
        return n;
    }

    /** A belt on the feet, seen by the player tick, and transformed once. */
    static void transformed() {
        run("give kamenridercraft:arcle feet", "tick 2", "/generic_henshin transform");
    }
}
