package com.example.generichenshin.kabuto;

import com.example.generichenshin.GenericHenshinMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

/** Kabuto 时停调校：config/generic_henshin/kabuto_tuning.json，缺失时写出默认值，服务器启动时读取。 */
public final class KabutoTuningConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** 文件中缺少的键保留这里的默认值 */
    private static final class Values {
        double range = 8.0;      // 时停范围（格）
        int durationTicks = 100; // 时停时长（tick，100=5秒）
        int cooldownTicks = 600; // 时停冷却（tick，从开始时算，600=30秒）
    }

    private static volatile Values values = new Values();

    private KabutoTuningConfig() {}

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        load();
    }

    public static synchronized void load() {
        Path path = FMLPaths.CONFIGDIR.get().resolve("generic_henshin").resolve("kabuto_tuning.json");
        try {
            if (Files.exists(path)) {
                Values loaded = GSON.fromJson(Files.readString(path, StandardCharsets.UTF_8), Values.class);
                values = loaded != null ? loaded : new Values();
            } else {
                values = new Values();
                Files.createDirectories(path.getParent());
                Files.writeString(path, GSON.toJson(values), StandardCharsets.UTF_8);
            }
        } catch (IOException | RuntimeException ex) {
            GenericHenshinMod.LOGGER.warn("Failed to load kabuto_tuning.json: {}", ex.toString());
        }
    }

    public static double getRange() { return values.range; }
    public static int getDurationTicks() { return values.durationTicks; }
    public static int getCooldownTicks() { return values.cooldownTicks; }
}
