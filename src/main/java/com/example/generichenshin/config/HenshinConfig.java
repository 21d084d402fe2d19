/*
 * Holds the mod's global settings, the form-to-weapon table and per-world player data in static
 * maps, loading them from JSON files and writing them back. settings.json and weapon_mappings.json
 * live in the config folder. remembered_forms.json and form_weapons.json live under the world
 * folder once setWorldDir has been called, and fall back to the config folder until then, so
 * setWorldDir must run before migrateWorldDataOnce and the per-world loads. Settings are written
 * at once on every change. The other three files are only marked dirty and written by
 * flushPendingSaves, which runs 40 server ticks after the latest save request or when the server
 * stops. Kick mode and last-form state stay in memory only.
 */
package com.example.generichenshin.config;

import com.example.generichenshin.GenericHenshinMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class HenshinConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    /**
     * Maps a form item id to one or more weapon ids. It holds the built-in defaults plus the file
     * entries, and weaponMappings() hands out this live map rather than a copy.
     */
    private static final Map<String, List<String>> weaponMappings = new ConcurrentHashMap<>();
    /**
     * Keyed by the player's UUID as a string. The value lists are plain ArrayLists that callers
     * get and change directly through rememberedForms(UUID).
     */
    private static final Map<String, List<String>> rememberedForms = new ConcurrentHashMap<>();
    /**
     * Lives in memory only: no load or save method touches it, so it starts empty on every server
     * start.
     */
    private static final Map<UUID, Boolean> kickMode = new ConcurrentHashMap<>();
    /**
     * Keyed by "uuid|beltSerial" as built by lastFormKey; in memory only, like kickMode.
     */
    private static final Map<String, String> lastForm = new ConcurrentHashMap<>();
    /**
     * Set at the very start of loadWeaponMappings, so it reads true even when the file then fails
     * to parse.
     */
    private static boolean mappingsLoaded = false;

    // 按存档隔离的数据（记忆形态/形态武器）存到「当前世界的存档目录/generic_henshin/」。
    //     世界存档根目录通过 setWorldDir(...) 注入。
    //     settings.json(开关) / weapon_mappings.json(武器配表) 仍是全局模组配置，留在 config 目录。
    private static Path worldDir;
    /**
     * Passing null sends per-world files back to the config folder. The path is used on each later
     * call, so anything loaded before this call came from the fallback folder.
     */
    public static void setWorldDir(Path worldMainDir) { worldDir = worldMainDir; }
    /**
     * For example, a world folder W gives W/generic_henshin; with no world folder it returns the
     * same path as dir(), which makes the legacy and target paths in migrateWorldDataOnce
     * identical.
     */
    private static Path worldDataDir() {
        // 未注入存档目录时回退到 config 目录。
        return worldDir != null ? worldDir.resolve("generic_henshin") : dir();
    }

    // Form-forced weapons: key "registry_id|beltSerial|form" -> Base64-encoded weapon data.
    private static final Map<String, String> formWeaponB64 = new ConcurrentHashMap<>();

    /**
     * Only static members; never instantiated.
     */
    private HenshinConfig() {}

    /**
     * Global config folder, shared by every world; re-resolved on each call.
     */
    private static Path dir() { return FMLPaths.CONFIGDIR.get().resolve("generic_henshin"); }

    /** 把遗留在 config 目录的按存档数据，搬到当前世界存档目录下（不覆盖已存在的）。 */
    public static synchronized void migrateWorldDataOnce() {
        // Only the two per-world files move; settings.json and weapon_mappings.json stay global.
        String[] files = {"remembered_forms.json", "form_weapons.json"};
        try {
            for (String f : files) {
                Path legacy = dir().resolve(f);
                Path target = worldDataDir().resolve(f);
                // An existing target is never overwritten, and in that case the legacy file is
                // left where it is. When no world folder is set, legacy and target are the same
                // path, so this test is false and nothing moves.
                if (Files.exists(legacy) && !Files.exists(target)) {
                    Files.createDirectories(worldDataDir());
                    // Copy comes before delete: if the copy throws, the legacy file survives; if
                    // only the delete throws, the target now exists, so later calls skip this file
                    // and the legacy copy stays.
                    Files.copy(legacy, target);
                    Files.delete(legacy);
                    GenericHenshinMod.LOGGER.info("Migrated {} into current world save.", f);
                }
            }
        } catch (IOException e) {
            // An IOException ends the whole loop, so a failure on the first file also skips the
            // second.
            GenericHenshinMod.LOGGER.warn("Failed to migrate per-save data: {}", e.toString());
        }
    }

    // ===== 可调设置（settings.json）=====
    // 文件缺失时按下列默认值自动生成。
    private static volatile boolean removeFormLockEnabled = true; // 是否清除 KRC 形态禁止/超时效果
    private static volatile boolean penaltyEnabled = true;        // 吃瘪系统总开关
    private static volatile int penaltyThreshold = 6;             // 吃瘪触发血量阈值（满血20，6=3颗心）
    private static volatile int penaltyResetHealth = 6;           // 吃瘪后恢复到多少血量
    private static volatile int penaltyCooldownSeconds = 60;      // 吃瘪冷却（秒）
    private static volatile int explosionPower = 2;               // 吃瘪爆炸强度（0=关闭爆炸）
    private static volatile int knockbackStrength = 2;            // 吃瘪击退强度（0=关闭击退）
    private static volatile boolean creativeImmune = true;        // 创造模式是否免疫吃瘪
    private static volatile boolean penaltyLinesEnabled = true;   // 吃瘪台词开关
    private static volatile boolean transformLinesEnabled = true; // 变身台词开关
    private static volatile int switchCooldownTicks = 40;         // 玩家切换形态的连按保护（20 tick=1秒）
    private static volatile boolean mobSkillsEnabled = true;      // 怪物骑士自动放拳/踢总开关
    private static volatile int mobSkillCooldownTicks = 300;      // 怪物骑士技能冷却（300=15秒）
    private static volatile int mobSkillInternalCooldownTicks = 400; // 怪物骑士额外内部冷却
    private static volatile int penaltyLineChance = 50;           // 吃瘪台词触发概率（%）
    private static volatile int transformLineChance = 50;         // 变身台词触发概率（%）
    private static volatile int mobSkillPunchRange = 4;           // 怪物骑士拳触发距离（格）
    private static volatile int mobSkillKickRange = 6;            // 怪物骑士踢触发距离（格）
    private static volatile double mobSkillKickThreshold = 0.5;   // 怪物骑士踢触发血量比例（目标血量一半）
    private static volatile int mobSkillCheckInterval = 10;       // 怪物技能触发判定间隔（tick）
    private static volatile int mobSkillFallProtectionTicks = 120; // 怪物技能摔落保护时长（tick）
    private static volatile double mobSkillKickJumpHeight = 0.45; // 怪物骑士踢起跳高度
    private static volatile double mobSkillKickForward = 0.7;     // 怪物骑士踢前冲距离
    private static volatile double mobSkillPunchJumpHeight = 0.45;// 怪物骑士拳起跳高度
    private static volatile double mobSkillPunchForward = 0.6;    // 怪物骑士拳前冲距离
    private static volatile int mobSkillWindupTicks = 15;         // 怪物骑士踢蓄力 tick（15=0.75秒）
    private static volatile int mobSkillPunchWindupTicks = 5;     // 怪物骑士拳短蓄力 tick（5=0.25秒）
    private static volatile double mobSkillKickJumpOverride = 0.98; // 怪物骑士踢起跳垂直速度
    private static volatile int penaltyEquipLockSeconds = 20;     // 吃瘪后禁止穿甲时长（秒）
    private static volatile int lineDisplayRedelayTicks = 40;     // 台词延长显示重发间隔（tick，40=2秒）
    private static volatile int removeFormLockClearIntervalTicks = 20; // 形态禁止兜底清除间隔 tick
    private static volatile boolean hudEnabled = true;            // HUD 技能图标总开关
    private static volatile int hudTransformCheckInterval = 10;   // HUD 变身状态兜底刷新间隔（tick）
    private static volatile boolean mouseWheelSwitchRequiresHold = true; // 滚轮切换是否需要按住 Ctrl+V
    private static volatile boolean switchPreviewHud = true;      // 是否显示左下角形态预览 HUD
    private static volatile boolean switchOnKeyRelease = true;    // 是否松开 Ctrl+V 后确认切换；false=滚动立即切换
    /**
     * Set only at the end of a load that parsed or created the file; a parse failure leaves it
     * false.
     */
    private static boolean settingsLoaded = false;
    /**
     * Shared countdown for all three deferred files. Each save request resets it to 40, so bursts
     * of changes are combined: requests at tick 0 and tick 30 give one write at about tick 70.
     */
    private static int saveDelayTicks = 0;
    // 配置结构版本；settings.json 中缺少该键视为 0，触发一次迁移。
    private static final int CONFIG_VERSION = 1;
    /**
     * Each flag marks one file that has changes not yet written; flushPendingSaves clears it.
     */
    private static boolean weaponMappingsDirty = false;
    private static boolean rememberedFormsDirty = false;
    private static boolean formWeaponsDirty = false;

    /**
     * Gson reads untyped JSON numbers as Double, which is why every read goes through the
     * Number-based helpers below. A key that is missing or has the wrong type keeps the value the
     * field already holds, so a partial file only changes what it names.
     */
    public static synchronized void loadSettings() {
        Path path = dir().resolve("settings.json");
        if (Files.exists(path)) {
            try {
                String s = Files.readString(path, StandardCharsets.UTF_8);
                Type t = new TypeToken<Map<String, Object>>() {}.getType();
                // Gson returns null for an empty file; then no field changes, but the file is
                // still rewritten below with the current values.
                Map<String, Object> m = GSON.fromJson(s, t);
                if (m != null) {
                    int ver = 0;
                    Object verObj = m.get("configVersion");
                    // A file without configVersion counts as version 0 and takes the migration
                    // branch.
                    if (verObj instanceof Number) ver = ((Number) verObj).intValue();
                    // 读取全部字段，缺省回退当前值。
                    removeFormLockEnabled = bool(m.get("removeFormLock"), removeFormLockEnabled);
                    penaltyEnabled = bool(m.get("penaltyEnabled"), penaltyEnabled);
                    penaltyThreshold = intVal(m.get("penaltyThreshold"), penaltyThreshold);
                    penaltyResetHealth = intVal(m.get("penaltyResetHealth"), penaltyResetHealth);
                    penaltyCooldownSeconds = intVal(m.get("penaltyCooldownSeconds"), penaltyCooldownSeconds);
                    explosionPower = intVal(m.get("explosionPower"), explosionPower);
                    knockbackStrength = intVal(m.get("knockbackStrength"), knockbackStrength);
                    creativeImmune = bool(m.get("creativeImmune"), creativeImmune);
                    penaltyLinesEnabled = bool(m.get("penaltyLinesEnabled"), penaltyLinesEnabled);
                    transformLinesEnabled = bool(m.get("transformLinesEnabled"), transformLinesEnabled);
                    switchCooldownTicks = intVal(m.get("switchCooldownTicks"), switchCooldownTicks);
                    mobSkillsEnabled = bool(m.get("mobSkillsEnabled"), mobSkillsEnabled);
                    mobSkillCooldownTicks = intVal(m.get("mobSkillCooldownTicks"), mobSkillCooldownTicks);
                    mobSkillInternalCooldownTicks = intVal(m.get("mobSkillInternalCooldownTicks"), mobSkillInternalCooldownTicks);
                    penaltyLineChance = intVal(m.get("penaltyLineChance"), penaltyLineChance);
                    transformLineChance = intVal(m.get("transformLineChance"), transformLineChance);
                    mobSkillPunchRange = intVal(m.get("mobSkillPunchRange"), mobSkillPunchRange);
                    mobSkillKickRange = intVal(m.get("mobSkillKickRange"), mobSkillKickRange);
                    mobSkillKickThreshold = doubleVal(m.get("mobSkillKickThreshold"), mobSkillKickThreshold);
                    mobSkillCheckInterval = intVal(m.get("mobSkillCheckInterval"), mobSkillCheckInterval);
                    mobSkillFallProtectionTicks = intVal(m.get("mobSkillFallProtectionTicks"), mobSkillFallProtectionTicks);
                    mobSkillKickJumpHeight = doubleVal(m.get("mobSkillKickJumpHeight"), mobSkillKickJumpHeight);
                    mobSkillKickForward = doubleVal(m.get("mobSkillKickForward"), mobSkillKickForward);
                    mobSkillPunchJumpHeight = doubleVal(m.get("mobSkillPunchJumpHeight"), mobSkillPunchJumpHeight);
                    mobSkillWindupTicks = intVal(m.get("mobSkillWindupTicks"), mobSkillWindupTicks);
                    mobSkillPunchWindupTicks = intVal(m.get("mobSkillPunchWindupTicks"), mobSkillPunchWindupTicks);
                    mobSkillKickJumpOverride = doubleVal(m.get("mobSkillKickJumpOverride"), mobSkillKickJumpOverride);
                    mobSkillPunchForward = doubleVal(m.get("mobSkillPunchForward"), mobSkillPunchForward);
                    penaltyEquipLockSeconds = intVal(m.get("penaltyEquipLockSeconds"), penaltyEquipLockSeconds);
                    lineDisplayRedelayTicks = intVal(m.get("lineDisplayRedelayTicks"), lineDisplayRedelayTicks);
                    removeFormLockClearIntervalTicks = intVal(m.get("removeFormLockClearIntervalTicks"), removeFormLockClearIntervalTicks);
                    hudEnabled = bool(m.get("hudEnabled"), hudEnabled);
                    hudTransformCheckInterval = intVal(m.get("hudTransformCheckInterval"), hudTransformCheckInterval);
                    mouseWheelSwitchRequiresHold = bool(m.get("mouseWheelSwitchRequiresHold"), mouseWheelSwitchRequiresHold);
                    switchPreviewHud = bool(m.get("switchPreviewHud"), switchPreviewHud);
                    switchOnKeyRelease = bool(m.get("switchOnKeyRelease"), switchOnKeyRelease);
                    // Runs after all fields are read, so for an old file the four jump and forward
                    // values below overwrite whatever the user had set. Every other setting keeps
                    // the user's value.
                    if (ver < CONFIG_VERSION) {
                        GenericHenshinMod.LOGGER.info("GenericHenshin settings.json outdated (v{} -> v{}): "
                                + "preserving user values, only aligning deprecated/known-default keys", ver, CONFIG_VERSION);
                        // 旧版文件：拳/踢的起跳与前冲对齐到当前默认。
                        mobSkillKickJumpHeight = 0.45;
                        mobSkillKickForward = 0.7;
                        mobSkillPunchJumpHeight = 0.45;
                        mobSkillPunchForward = 0.6;
                        // Re-reads the user's override. The comparison is exact, so only the
                        // literal values 0.6 and 1.0 are replaced with 0.98; for example, 0.99 is
                        // kept.
                        double jumpOverride = doubleVal(m.get("mobSkillKickJumpOverride"), mobSkillKickJumpOverride);
                        // 旧过时值 0.6 / 1.0 → 当前默认 0.98
                        if (jumpOverride == 0.6 || jumpOverride == 1.0) mobSkillKickJumpOverride = 0.98;
                    }
                }
            } catch (IOException | RuntimeException ex) {
                // Returning here skips the rewrite, so a file that cannot be parsed is kept on
                // disk as it is and the fields keep their previous values.
                GenericHenshinMod.LOGGER.warn("Failed to load settings.json: {}", ex.toString());
                return;
            }
        } else {
            // 首次运行：把内置默认写一份出来，方便用户改
            saveSettings();
        }
        // 统一写回一次，使文件带上 configVersion 与全部字段。
        saveSettings();
        // On first run saveSettings has already run once in the else branch; writing the same
        // content a second time does no harm.
        settingsLoaded = true;
    }

    /**
     * Writes the whole file each time, right away and synchronously. The LinkedHashMap keeps
     * insertion order, so each _comment_ key appears just above the setting it describes.
     * loadSettings never reads the _comment keys, so editing them has no effect.
     */
    public static synchronized void saveSettings() {
        try {
            Files.createDirectories(dir());
            Path path = dir().resolve("settings.json");
            LinkedHashMap<String, Object> m = new LinkedHashMap<>();
            m.put("_comment", "本文件为 JSON。所有 _comment 开头的键只是中文备注，不影响读取和功能。");
            m.put("configVersion", CONFIG_VERSION);
            m.put("_comment_removeFormLock", "是否清除 KRC 形态禁止/超时效果：true=清除，false=保留原版");
            m.put("removeFormLock", removeFormLockEnabled);
            m.put("_comment_penaltyEnabled", "吃瘪系统总开关：true=开启，false=关闭");
            m.put("penaltyEnabled", penaltyEnabled);
            m.put("_comment_penaltyThreshold", "吃瘪触发血量阈值（满血 20，6=3颗心）");
            m.put("penaltyThreshold", penaltyThreshold);
            m.put("_comment_penaltyResetHealth", "吃瘪后恢复到多少血量");
            m.put("penaltyResetHealth", penaltyResetHealth);
            m.put("_comment_penaltyCooldownSeconds", "吃瘪冷却时间（秒）");
            m.put("penaltyCooldownSeconds", penaltyCooldownSeconds);
            m.put("_comment_explosionPower", "吃瘪爆炸强度（0=关闭爆炸）");
            m.put("explosionPower", explosionPower);
            m.put("_comment_knockbackStrength", "吃瘪击退强度（0=关闭击退）");
            m.put("knockbackStrength", knockbackStrength);
            m.put("_comment_creativeImmune", "创造模式是否免疫吃瘪");
            m.put("creativeImmune", creativeImmune);
            m.put("_comment_penaltyLinesEnabled", "吃瘪台词开关");
            m.put("penaltyLinesEnabled", penaltyLinesEnabled);
            m.put("_comment_transformLinesEnabled", "变身台词开关");
            m.put("transformLinesEnabled", transformLinesEnabled);
            m.put("_comment_switchCooldownTicks", "玩家切换形态的连按保护（tick，20 tick=1秒）");
            m.put("switchCooldownTicks", switchCooldownTicks);
            m.put("_comment_mobSkillsEnabled", "怪物骑士自动放拳/踢总开关");
            m.put("mobSkillsEnabled", mobSkillsEnabled);
            m.put("_comment_mobSkillCooldownTicks", "怪物骑士技能冷却（tick，300=15秒）");
            m.put("mobSkillCooldownTicks", mobSkillCooldownTicks);
            m.put("_comment_mobSkillInternalCooldownTicks", "怪物骑士额外内部冷却（tick，400=20秒）");
            m.put("mobSkillInternalCooldownTicks", mobSkillInternalCooldownTicks);
            m.put("_comment_penaltyLineChance", "吃瘪台词触发概率（0-100）");
            m.put("penaltyLineChance", penaltyLineChance);
            m.put("_comment_transformLineChance", "变身台词触发概率（0-100）");
            m.put("transformLineChance", transformLineChance);
            m.put("_comment_mobSkillPunchRange", "怪物骑士拳触发距离（格）");
            m.put("mobSkillPunchRange", mobSkillPunchRange);
            m.put("_comment_mobSkillKickRange", "怪物骑士踢触发距离（格，6=约6格外不踢）");
            m.put("mobSkillKickRange", mobSkillKickRange);
            m.put("_comment_mobSkillKickThreshold", "怪物骑士踢触发血量比例（0.5=目标血量一半）");
            m.put("mobSkillKickThreshold", mobSkillKickThreshold);
            m.put("_comment_mobSkillCheckInterval", "怪物技能触发判定间隔（tick）");
            m.put("mobSkillCheckInterval", mobSkillCheckInterval);
            m.put("_comment_mobSkillFallProtectionTicks", "怪物技能摔落保护时长（tick）");
            m.put("mobSkillFallProtectionTicks", mobSkillFallProtectionTicks);
            m.put("_comment_mobSkillKickJumpHeight", "怪物骑士踢起跳高度");
            m.put("mobSkillKickJumpHeight", mobSkillKickJumpHeight);
            m.put("_comment_mobSkillKickForward", "怪物骑士踢前冲距离");
            m.put("mobSkillKickForward", mobSkillKickForward);
            m.put("_comment_mobSkillPunchJumpHeight", "怪物骑士拳起跳高度");
            m.put("mobSkillPunchJumpHeight", mobSkillPunchJumpHeight);
            m.put("_comment_mobSkillPunchForward", "怪物骑士拳前冲距离");
            m.put("mobSkillPunchForward", mobSkillPunchForward);
            m.put("_comment_mobSkillWindupTicks", "怪物骑士踢蓄力 tick（定格锁面向后前冲，15=0.75秒）");
            m.put("mobSkillWindupTicks", mobSkillWindupTicks);
            m.put("_comment_mobSkillPunchWindupTicks", "怪物骑士拳短蓄力 tick（5=0.25秒）");
            m.put("mobSkillPunchWindupTicks", mobSkillPunchWindupTicks);
            m.put("_comment_mobSkillKickJumpOverride", "怪物骑士踢起跳垂直速度（1.0≈4格，踢击动画完整；低于0.96会提前落地动画被截断；原版1.3太高）");
            m.put("mobSkillKickJumpOverride", mobSkillKickJumpOverride);
            m.put("_comment_penaltyEquipLockSeconds", "吃瘪后禁止穿甲时长（秒）");
            m.put("penaltyEquipLockSeconds", penaltyEquipLockSeconds);
            m.put("_comment_lineDisplayRedelayTicks", "台词延长显示重发间隔（tick，40=2秒，配合原版3秒=约5秒）");
            m.put("lineDisplayRedelayTicks", lineDisplayRedelayTicks);
            m.put("_comment_removeFormLockClearIntervalTicks", "形态禁止兜底清除间隔（tick）");
            m.put("removeFormLockClearIntervalTicks", removeFormLockClearIntervalTicks);
            m.put("_comment_hudEnabled", "HUD 技能图标总开关");
            m.put("hudEnabled", hudEnabled);
            m.put("_comment_hudTransformCheckInterval", "HUD 变身状态兜底刷新间隔（tick）");
            m.put("hudTransformCheckInterval", hudTransformCheckInterval);
            m.put("_comment_mouseWheelSwitchRequiresHold", "滚轮切换是否需要按住 Ctrl+V（true=按住才可用，false=裸滚轮也可切换）");
            m.put("mouseWheelSwitchRequiresHold", mouseWheelSwitchRequiresHold);
            m.put("_comment_switchPreviewHud", "是否显示左下角形态预览 HUD");
            m.put("switchPreviewHud", switchPreviewHud);
            m.put("_comment_switchOnKeyRelease", "松开 Ctrl+V 后确认切换（true=松开切换，false=滚动立即切换）");
            m.put("switchOnKeyRelease", switchOnKeyRelease);
            // Overwrites the file in place; nothing is changed in memory if this write fails, and
            // only a warning is logged.
            Files.writeString(path, GSON.toJson(m), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            GenericHenshinMod.LOGGER.warn("Failed to save settings.json: {}", ex.toString());
        }
    }

    /**
     * A value of the wrong JSON type, such as the string "true" for a boolean, falls back to d
     * rather than failing.
     */
    private static boolean bool(Object v, boolean d) { return v instanceof Boolean ? (Boolean) v : d; }
    /**
     * Truncates toward zero, so 6.9 in the file becomes 6.
     */
    private static int intVal(Object v, int d) { return v instanceof Number ? ((Number) v).intValue() : d; }
    private static double doubleVal(Object v, double d) { return v instanceof Number ? ((Number) v).doubleValue() : d; }

    // 运行态读取
    public static boolean isRemoveFormLockEnabled() { return removeFormLockEnabled; }
    /**
     * Unlike the deferred files, this change reaches settings.json immediately.
     */
    public static void setRemoveFormLockEnabled(boolean enabled) { removeFormLockEnabled = enabled; saveSettings(); }
    public static boolean isPenaltyEnabled() { return penaltyEnabled; }
    public static int getPenaltyThreshold() { return penaltyThreshold; }
    public static int getPenaltyResetHealth() { return penaltyResetHealth; }
    public static int getPenaltyCooldownSeconds() { return penaltyCooldownSeconds; }
    public static int getExplosionPower() { return explosionPower; }
    public static int getKnockbackStrength() { return knockbackStrength; }
    public static boolean isCreativeImmune() { return creativeImmune; }
    public static boolean isPenaltyLinesEnabled() { return penaltyLinesEnabled; }
    public static boolean isTransformLinesEnabled() { return transformLinesEnabled; }
    public static int getSwitchCooldownTicks() { return switchCooldownTicks; }
    public static boolean isMobSkillsEnabled() { return mobSkillsEnabled; }
    public static int getMobSkillCooldownTicks() { return mobSkillCooldownTicks; }
    public static int getMobSkillInternalCooldownTicks() { return mobSkillInternalCooldownTicks; }
    public static int getPenaltyLineChance() { return penaltyLineChance; }
    public static int getTransformLineChance() { return transformLineChance; }
    public static int getMobSkillPunchRange() { return mobSkillPunchRange; }
    public static int getMobSkillKickRange() { return mobSkillKickRange; }
    public static double getMobSkillKickThreshold() { return mobSkillKickThreshold; }
    public static int getMobSkillCheckInterval() { return mobSkillCheckInterval; }
    public static int getMobSkillFallProtectionTicks() { return mobSkillFallProtectionTicks; }
    public static double getMobSkillKickJumpHeight() { return mobSkillKickJumpHeight; }
    public static double getMobSkillKickForward() { return mobSkillKickForward; }
    public static double getMobSkillPunchJumpHeight() { return mobSkillPunchJumpHeight; }
    public static int getMobSkillWindupTicks() { return mobSkillWindupTicks; }
    public static int getMobSkillPunchWindupTicks() { return mobSkillPunchWindupTicks; }
    public static double getMobSkillKickJumpOverride() { return mobSkillKickJumpOverride; }
    public static double getMobSkillPunchForward() { return mobSkillPunchForward; }
    public static int getPenaltyEquipLockSeconds() { return penaltyEquipLockSeconds; }
    public static int getLineDisplayRedelayTicks() { return lineDisplayRedelayTicks; }
    public static int getRemoveFormLockClearIntervalTicks() { return removeFormLockClearIntervalTicks; }
    public static boolean isHudEnabled() { return hudEnabled; }
    public static int getHudTransformCheckInterval() { return hudTransformCheckInterval; }
    public static boolean isMouseWheelSwitchRequiresHold() { return mouseWheelSwitchRequiresHold; }
    public static boolean isSwitchPreviewHud() { return switchPreviewHud; }
    public static boolean isSwitchOnKeyRelease() { return switchOnKeyRelease; }

    // ---- weapon_mappings.json ---------------------------------------------

    public static synchronized void loadWeaponMappings() {
        // Every call starts from a clean map, so entries removed from the file disappear after a
        // reload unless they are defaults.
        mappingsLoaded = true;
        weaponMappings.clear();

        // 内置默认映射；weapon_mappings.json 中的条目会覆盖同名键。
        putDefault("kamenridercraft:kuuga_dragon", "kamenridercraft:dragon_rod");
        putDefault("kamenridercraft:kuuga_pegasus", "kamenridercraft:pegasus_bowgun");
        putDefault("kamenridercraft:kuuga_titan", "kamenridercraft:titan_sword");
        putDefault("kamenridercraft:kuuga_rising_dragon", "kamenridercraft:dragon_rod");
        putDefault("kamenridercraft:kuuga_rising_pegasus", "kamenridercraft:pegasus_bowgun");
        putDefault("kamenridercraft:kuuga_rising_titan", "kamenridercraft:titan_sword");
        putDefault("kamenridercraft:rx_core", "kamenridercraft:revolcane");
        putDefault("kamenridercraft:robo_core", "kamenridercraft:vortech_shooter");
        putDefault("kamenridercraft:bio_core", "kamenridercraft:bio_blade");
        putDefault("kamenridercraft:agito_storm", "kamenridercraft:storm_halberd");
        putDefault("kamenridercraft:agito_flame", "kamenridercraft:flame_saber");
        // A comma-separated value becomes a list; putDefault turns this into two weapon ids.
        putDefault("kamenridercraft:agito_trinity", "kamenridercraft:flame_saber,kamenridercraft:storm_halberd");
        putDefault("kamenridercraft:agito_shining", "kamenridercraft:shining_caliber");
        putDefault("kamenridercraft:speedshift", "kamenridercraft:handle_sword");
        putDefault("kamenridercraft:wildshift", "kamenridercraft:handle_sword");
        putDefault("kamenridercraft:technicshift", "kamenridercraft:handle_sword");
        putDefault("kamenridercraft:deadheatshift", "kamenridercraft:handle_sword");
        putDefault("kamenridercraft:formulashift", "kamenridercraft:handle_sword");
        putDefault("kamenridercraft:mighty_action_x_gashat", "kamenridercraft:gashacon_breaker");
        putDefault("kamenridercraft:rising_hopper_progrisekey", "kamenridercraft:progrise_hopper_blade");
        putDefault("kamenridercraft:decade_card", "kamenridercraft:ride_booker");
        putDefault("kamenridercraft:geats_rider_core_id", "kamenridercraft:magnum_shooter_40x");

        Path path = dir().resolve("weapon_mappings.json");
        // With no file, only the defaults are used and a deferred write is scheduled. The file
        // appears after the next 40-tick countdown or at server stop, not during this call.
        if (!Files.exists(path)) {
            saveWeaponMappings();
            return;
        }
        try {
            String s = Files.readString(path, StandardCharsets.UTF_8);
            Type t = new TypeToken<Map<String, List<String>>>() {}.getType();
            Map<String, List<String>> m = GSON.fromJson(s, t);
            if (m != null) {
                for (Map.Entry<String, List<String>> e : m.entrySet()) {
                    // A null key, null list or empty list is skipped, so an empty list in the file
                    // cannot remove a default: that key keeps its built-in value.
                    if (e.getKey() == null || e.getValue() == null || e.getValue().isEmpty()) continue;
                    // A file entry replaces the whole default list for that key; the two lists are
                    // not merged.
                    weaponMappings.put(e.getKey(), new ArrayList<>(e.getValue()));
                }
            }
        } catch (IOException | RuntimeException ex) {
            // A parse failure throws before any entry is copied, so the map then holds only the
            // defaults.
            GenericHenshinMod.LOGGER.warn("Failed to load weapon_mappings.json: {}", ex.toString());
        }
    }

    /**
     * Splits on commas, trims each part and drops empty parts: "a, ,b" gives [a, b].
     */
    private static void putDefault(String key, String value) {
        List<String> values = new ArrayList<>();
        for (String id : value.split(",")) {
            String trimmed = id.trim();
            if (!trimmed.isEmpty()) values.add(trimmed);
        }
        weaponMappings.put(key, values);
    }

    /**
     * Does not write anything; it marks the table dirty and restarts the shared 40-tick countdown.
     */
    public static synchronized void saveWeaponMappings() {
        weaponMappingsDirty = true;
        saveDelayTicks = 40;
    }

    /**
     * Writes the whole live map, defaults included, so the file ends up with every default key.
     */
    private static synchronized void writeWeaponMappings() {
        try {
            Files.createDirectories(dir());
            Files.writeString(dir().resolve("weapon_mappings.json"), GSON.toJson(weaponMappings), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            GenericHenshinMod.LOGGER.warn("Failed to save weapon_mappings.json: {}", ex.toString());
        }
    }

    public static boolean mappingsLoaded() { return mappingsLoaded; }
    /**
     * Changes made through the returned map are not saved unless saveWeaponMappings is called
     * afterwards.
     */
    public static Map<String, List<String>> weaponMappings() { return weaponMappings; }

    /**
     * A null or empty list removes the key. For a default key the removal lasts only until the
     * next loadWeaponMappings, because the saved file lacks the key and the default is added
     * again.
     */
    public static void setWeaponMapping(String formKey, List<String> weaponIds) {
        if (weaponIds == null || weaponIds.isEmpty()) weaponMappings.remove(formKey);
        else weaponMappings.put(formKey, new ArrayList<>(weaponIds));
        saveWeaponMappings();
    }

    // ---- remembered_forms.json --------------------------------------------

    public static synchronized void loadRememberedForms() {
        // Resolved through worldDataDir, so the world folder must be set first or the
        // config-folder copy is read.
        Path path = worldDataDir().resolve("remembered_forms.json");
        // When the file is absent, the map is emptied.
        if (!Files.exists(path)) { rememberedForms.clear(); return; }
        try {
            String s = Files.readString(path, StandardCharsets.UTF_8);
            Type t = new TypeToken<Map<String, List<String>>>() {}.getType();
            Map<String, List<String>> m = GSON.fromJson(s, t);
            // An empty file (null map) leaves the current contents untouched, and the map is
            // cleared only after a successful parse. A null list in the file becomes an empty
            // list.
            if (m != null) {
                rememberedForms.clear();
                m.forEach((k, v) -> rememberedForms.put(k, v == null ? new ArrayList<>() : new ArrayList<>(v)));
            }
        } catch (IOException | RuntimeException ex) {
            // After a failure the map keeps whatever it held before this call.
            GenericHenshinMod.LOGGER.warn("Failed to load remembered_forms.json: {}", ex.toString());
        }
    }

    /**
     * Deferred like saveWeaponMappings; shares the same countdown, so any save request also delays
     * this file.
     */
    public static synchronized void saveRememberedForms() {
        rememberedFormsDirty = true;
        saveDelayTicks = 40;
    }

    /**
     * Writes every player's list in one file, including empty lists created by
     * rememberedForms(UUID).
     */
    private static synchronized void writeRememberedForms() {
        try {
            Files.createDirectories(worldDataDir());
            Files.writeString(worldDataDir().resolve("remembered_forms.json"), GSON.toJson(rememberedForms), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            GenericHenshinMod.LOGGER.warn("Failed to save remembered_forms.json: {}", ex.toString());
        }
    }

    /**
     * Creates and stores an empty list for an unknown player, so even a read adds a key. The list
     * is returned live, and changing it directly is not saved unless saveRememberedForms is
     * called.
     */
    public static List<String> rememberedForms(UUID uuid) {
        return rememberedForms.computeIfAbsent(uuid.toString(), k -> new ArrayList<>());
    }

    /**
     * A form already in the list is ignored and triggers no save; order of first use is kept.
     */
    public static void rememberForm(UUID uuid, String formKey) {
        List<String> forms = rememberedForms(uuid);
        if (!forms.contains(formKey)) {
            forms.add(formKey);
            saveRememberedForms();
        }
    }

    // ---- form_weapons.json -- form-forced weapons --------------------------

    private static boolean validFormWeaponKey(String key) {
        // Key check; examples: "a|b|c" passes, "a|b|" passes (the last part may be empty), "|b|c",
        // "a||c" and "a|b|c|d" fail.
        if (key == null) return false;
        // Exactly three non-empty-prefixed parts: "registry_id|beltSerial|form"
        int first = key.indexOf('|');
        // first <= 0 rejects a key with no '|' (-1) or one that starts with '|' (0).
        if (first <= 0) return false;
        int second = key.indexOf('|', first + 1);
        // second > first + 1 requires at least one character between the two bars; the final
        // indexOf must find no third bar.
        return second > first + 1 && key.indexOf('|', second + 1) < 0;
    }

    public static synchronized void loadFormWeapons() {
        Path path = worldDataDir().resolve("form_weapons.json");
        // A missing file empties the map so data from another world does not carry over.
        if (!Files.exists(path)) { formWeaponB64.clear(); return; }
        try {
            String s = Files.readString(path, StandardCharsets.UTF_8);
            Type t = new TypeToken<Map<String, String>>() {}.getType();
            Map<String, String> m = GSON.fromJson(s, t);
            if (m != null) {
                // Malformed keys and null values are skipped silently
                formWeaponB64.clear();
                // Only entries that pass the three-part key check and have a value are kept; the
                // rest are dropped with no log, and they disappear from the file at the next
                // write.
                m.forEach((k, v) -> {
                    if (validFormWeaponKey(k) && v != null) formWeaponB64.put(k, v);
                });
            }
        } catch (IOException | RuntimeException ex) {
            GenericHenshinMod.LOGGER.warn("Failed to load form_weapons.json: {}", ex.toString());
        }
    }

    /**
     * Deferred the same way as the other two per-world saves.
     */
    public static synchronized void saveFormWeapons() {
        formWeaponsDirty = true;
        saveDelayTicks = 40;
    }

    /**
     * Writes the whole map; world folder creation happens here so the first write in a new world
     * succeeds.
     */
    private static synchronized void writeFormWeapons() {
        try {
            Files.createDirectories(worldDataDir());
            Files.writeString(worldDataDir().resolve("form_weapons.json"), GSON.toJson(formWeaponB64), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            GenericHenshinMod.LOGGER.warn("Failed to save form_weapons.json: {}", ex.toString());
        }
    }

    /**
     * Each dirty file is written and its flag cleared even if the write only logged an
     * IOException, so a failed write is not tried again until the next save request for that file.
     */
    public static synchronized void flushPendingSaves() {
        if (weaponMappingsDirty) {
            writeWeaponMappings();
            weaponMappingsDirty = false;
        }
        if (rememberedFormsDirty) {
            writeRememberedForms();
            rememberedFormsDirty = false;
        }
        if (formWeaponsDirty) {
            writeFormWeapons();
            formWeaponsDirty = false;
        }
        // Cleared so the tick handler stays idle until the next save request.
        saveDelayTicks = 0;
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Returns at once when no countdown is running or nothing is dirty, so idle ticks cost
        // only this check.
        if (saveDelayTicks <= 0 || !(weaponMappingsDirty || rememberedFormsDirty || formWeaponsDirty)) {
            return;
        }
        // Counts one step per server tick; after a request that set 40, the flush happens on the
        // 40th following tick, about two seconds at 20 ticks per second.
        if (--saveDelayTicks <= 0) {
            flushPendingSaves();
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Writes any changes still waiting in the 40-tick window so they are not lost when the
        // server shuts down.
        flushPendingSaves();
    }

    /**
     * Returns null when the form has no stored weapon data.
     */
    public static String getFormWeaponB64(String formKey) { return formWeaponB64.get(formKey); }

    /**
     * The key is not checked here; a key that fails validFormWeaponKey is still written, but it is
     * dropped on the next loadFormWeapons.
     */
    public static void setFormWeaponB64(String formKey, String b64) {
        formWeaponB64.put(formKey, b64);
        saveFormWeapons();
    }

    public static void removeFormWeaponB64(String formKey) {
        // Schedules a save only when an entry was actually removed, so removing an unknown key
        // costs nothing.
        if (formWeaponB64.remove(formKey) != null) saveFormWeapons();
    }

    /**
     * An unknown player, or one never set, counts as not kicking.
     */
    public static boolean kickMode(UUID uuid) { return Boolean.TRUE.equals(kickMode.get(uuid)); }
    public static void setKickMode(UUID uuid, boolean kicking) { kickMode.put(uuid, kicking); }
    /**
     * Returns null when nothing was recorded for this player and belt serial.
     */
    public static String lastForm(UUID uuid, String beltSerial) { return lastForm.get(lastFormKey(uuid, beltSerial)); }
    public static void setLastForm(UUID uuid, String beltSerial, String form) { lastForm.put(lastFormKey(uuid, beltSerial), form); }

    private static String lastFormKey(UUID uuid, String beltSerial) {
        // Keys have the form "uuid|beltSerial". clearPlayer() removes all of a player's entries by the
        // "uuid|" prefix, so the format must stay the same in both places.
        return uuid + "|" + beltSerial;
    }

    /**
     * Drops all in-memory state for one player. The remembered-forms removal is not marked dirty,
     * so the file still holds this player's list until some later save request writes the whole
     * map without it.
     */
    public static void clearPlayer(UUID uuid) {
        kickMode.remove(uuid);
        String prefix = uuid + "|";
        // Matches on "uuid|" so only keys built by lastFormKey for this player are removed.
        lastForm.keySet().removeIf(key -> key.startsWith(prefix));
        rememberedForms.remove(uuid.toString());
    }
}
