/*
 * Holds the three time-stop values in volatile fields with built-in defaults and refreshes them
 * from a JSON file when the server starts. An existing file is only read and never rewritten. A
 * missing file is created from the current values, with explanatory _comment keys that reading
 * ignores. Any I/O or parse error is logged, and the values stay as they were.
 */
package com.example.generichenshin.kabuto;

import com.example.generichenshin.GenericHenshinMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

/** Kabuto 时停调校：config/generic_henshin/kabuto_tuning.json，缺失时按默认值写出，服务器启动时读取。 */
public final class KabutoTuningConfig {
    /**
     * Pretty printing and disabled HTML escaping keep the written file easy to read and edit by
     * hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    /**
     * Volatile so the values written by the synchronized load are seen by tick handlers that read
     * them through the getters without locking.
     */
    private static volatile double range = 8.0;      // 时停范围（格）
    private static volatile int durationTicks = 100; // 时停时长（tick，100=5秒）
    private static volatile int cooldownTicks = 600; // 时停冷却（tick，从开始时算，600=30秒）

    private KabutoTuningConfig() {}

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        load();
    }

    /** A missing key keeps the current value. */
    public static synchronized void load() {
        Path path = FMLPaths.CONFIGDIR.get().resolve("generic_henshin").resolve("kabuto_tuning.json");
        try {
            if (Files.exists(path)) {
                // Gson reads untyped JSON numbers as Double, so each numeric value arrives as a
                // Number.
                Map<String, Object> m = GSON.fromJson(Files.readString(path, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() {}.getType());
                // A file whose content is just null yields null and changes nothing.
                if (m != null) {
                    // A non-numeric value is ignored like a missing key; the int settings are
                    // truncated, so 100.9 becomes 100.
                    range = m.get("range") instanceof Number n ? n.doubleValue() : range;
                    durationTicks = m.get("durationTicks") instanceof Number n ? n.intValue() : durationTicks;
                    cooldownTicks = m.get("cooldownTicks") instanceof Number n ? n.intValue() : cooldownTicks;
                }
                // Returning here means an existing file is never rewritten, even when keys are
                // missing from it.
                return;
            }
            // 首次运行：写出默认值，方便用户改
            LinkedHashMap<String, Object> m = new LinkedHashMap<>();
            m.put("_comment_range", "时停范围（格）");
            m.put("range", range);
            m.put("_comment_durationTicks", "时停时长（tick，20 tick=1秒）");
            m.put("durationTicks", durationTicks);
            m.put("_comment_cooldownTicks", "时停冷却（tick，从时停开始时算）");
            m.put("cooldownTicks", cooldownTicks);
            // Creates the generic_henshin folder under the config directory when needed, before
            // the first write.
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(m), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException ex) {
            // RuntimeException is caught too, because Gson reports malformed JSON as an unchecked
            // exception.
            GenericHenshinMod.LOGGER.warn("Failed to load kabuto_tuning.json: {}", ex.toString());
        }
    }

    public static double getRange() { return range; }
    public static int getDurationTicks() { return durationTicks; }
    public static int getCooldownTicks() { return cooldownTicks; }
}
