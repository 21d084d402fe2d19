/*
 * Keeps per-player saved item lists, each keyed by player UUID, form ID and wheel ID. Each stack
 * is saved as compressed NBT and then Base64-encoded, and use cooldowns are stored as an expiry
 * game time in a memory-only map. Persistence is a JSON file under the world directory:
 * setWorldDir must run before load or flush can do anything. Every edit calls markDirty, which
 * starts a 40-tick countdown; the server tick handler flushes when it reaches zero, and server
 * stop flushes unconditionally.
 */
package com.example.generichenshin.addon;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 物品轮盘的服务端数据后端：按玩家/形态/轮盘保存物品列表，
 * 用 ItemStack.save → NbtIo 压缩字节 → Base64 保存；
 * 另含使用冷却 + 世界目录 JSON 持久化。
 */
public final class ItemWheelData {

    private static final Logger LOGGER = LoggerFactory.getLogger("generic_henshin_item_wheel");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    /**
     * The TypeToken preserves the nested generic type, so Gson builds real SavedItemEntry lists
     * instead of generic maps.
     */
    private static final Type MAP_TYPE = new TypeToken<Map<String, List<SavedItemEntry>>>() {}.getType();

    /** key = playerUUID|formId|wheelId */
    private static final Map<String, List<SavedItemEntry>> DATA = new ConcurrentHashMap<>();
    /** key = playerUUID|formId|wheelId|itemId -> 到期 gameTime */
    private static final Map<String, Long> COOLDOWNS = new ConcurrentHashMap<>();

    /**
     * Stays null until setWorldDir is called, and while it is null both load and flush return
     * immediately.
     */
    private static Path dataPath;
    private static boolean dirty;
    /**
     * Each markDirty resets this to 40, so a burst of edits is written once, 40 ticks after the
     * last one.
     */
    private static int saveDelayTicks;

    private ItemWheelData() {}

    public static void setWorldDir(Path saveDir) {
        dataPath = saveDir.resolve("generic_henshin_item_wheel").resolve("items.json");
    }

    public static void load() {
        // Clearing first means a missing file, a JSON null or a parse failure all leave the data
        // empty rather than holding another world's entries.
        DATA.clear();
        if (dataPath == null || !Files.exists(dataPath)) {
            return;
        }
        try {
            Map<String, List<SavedItemEntry>> map =
                    GSON.fromJson(Files.readString(dataPath, StandardCharsets.UTF_8), MAP_TYPE);
            if (map != null) {
                DATA.putAll(map);
            }
        } catch (Exception e) {
            LOGGER.warn("Failed to load item wheel data: {}", e.toString());
        }
    }

    /**
     * Synchronized so that two flushes cannot write the file at once. dirty is cleared only after
     * a successful write, so after an IOException the server-stopping flush tries again.
     */
    public static synchronized void flush() {
        if (!dirty || dataPath == null) {
            return;
        }
        try {
            Files.createDirectories(dataPath.getParent());
            Files.writeString(dataPath, GSON.toJson(DATA), StandardCharsets.UTF_8);
            dirty = false;
        } catch (IOException e) {
            LOGGER.warn("Failed to save item wheel data: {}", e.toString());
        }
    }

    public static void markDirty() {
        dirty = true;
        saveDelayTicks = 40;
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // The > 0 test short-circuits so the counter is never decremented below zero. Example:
        // markDirty sets 40, and on the 40th Post tick the decrement reaches 0 and flush runs.
        if (saveDelayTicks > 0 && --saveDelayTicks <= 0 && dirty) {
            flush();
        }
        // Every 200 server ticks, entries whose expiry is before the overworld time are removed.
        // An entry whose expiry equals the current time survives until the next sweep;
        // isOnCooldown already treats it as expired.
        if (event.getServer().getTickCount() % 200 == 0 && !COOLDOWNS.isEmpty()) {
            long now = event.getServer().overworld().getGameTime();
            COOLDOWNS.entrySet().removeIf(e -> e.getValue() < now);
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        flush();
    }

    // ===== 列表（每个 key 绑定同一个 ArrayList 实例，外部 synchronized 迭代安全）=====

    private static String key(ServerPlayer player, String formId, String wheelId) {
        return player.getUUID() + "|" + formId + "|" + wheelId;
    }

    /**
     * Each key maps to one stored list instance, which addItem and removeItem lock on. Even a read
     * creates and keeps an empty list for the key.
     */
    public static List<SavedItemEntry> getList(ServerPlayer player, String formId, String wheelId) {
        return DATA.computeIfAbsent(key(player, formId, wheelId), k -> new ArrayList<>());
    }

    /** 保存单个物品到指定列表（同种物品则覆盖）；超额或序列化失败返回 false */
    public static boolean addItem(ServerPlayer player, String formId, String wheelId, ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            return false;
        }
        String itemKey = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        if (itemKey == null || itemKey.equals("minecraft:air")) {
            return false;
        }
        // Serialization happens before the list is locked. A failure returns false without
        // touching the list.
        String b64 = toBase64(player, stack);
        if (b64 == null) {
            return false;
        }
        List<SavedItemEntry> list = getList(player, formId, wheelId);
        synchronized (list) {
            // An item ID that is already saved is replaced in place. A replacement is not checked
            // against the cap, so a full list can still update an existing entry.
            for (int i = 0; i < list.size(); i++) {
                if (itemKey.equals(list.get(i).itemId)) {
                    list.set(i, new SavedItemEntry(itemKey, b64));
                    markDirty();
                    return true;
                }
            }
            // The cap applies only to new item IDs. Example: with a cap of 9 and 9 entries, a
            // tenth distinct item is rejected.
            if (list.size() >= ItemWheelConfig.getMaxSavedPerForm()) {
                return false;
            }
            list.add(new SavedItemEntry(itemKey, b64));
            markDirty();
            return true;
        }
    }

    public static boolean removeItem(ServerPlayer player, String formId, String wheelId, int index) {
        List<SavedItemEntry> list = getList(player, formId, wheelId);
        synchronized (list) {
            // An out-of-range index returns false and does not mark the data dirty.
            if (index < 0 || index >= list.size()) {
                return false;
            }
            list.remove(index);
            markDirty();
            return true;
        }
    }

    /** 从保存条目还原出一份 ItemStack */
    public static ItemStack loadStack(ServerPlayer player, SavedItemEntry entry) {
        if (entry == null || entry.b64 == null) {
            return ItemStack.EMPTY;
        }
        try {
            byte[] bytes = Base64.getDecoder().decode(entry.b64);
            // The accounter caps the decoded tag at 1 << 21, which is 2,097,152 bytes. A tag over
            // that limit throws and is treated as a load failure.
            CompoundTag tag = NbtIo.readCompressed(new ByteArrayInputStream(bytes), NbtAccounter.create(1L << 21));
            // An empty Optional from parse falls back to ItemStack.EMPTY, just like a thrown
            // exception.
            return ItemStack.parse(player.registryAccess(), tag).orElse(ItemStack.EMPTY);
        } catch (Exception e) {
            LOGGER.warn("Failed to load saved item {}: {}", entry.itemId, e.toString());
            return ItemStack.EMPTY;
        }
    }

    public static String toBase64(ServerPlayer player, ItemStack stack) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            NbtIo.writeCompressed((CompoundTag) stack.save(player.registryAccess()), out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            LOGGER.warn("Failed to serialize item {}: {}", stack, e.toString());
            return null;
        }
    }

    // ===== 冷却 =====

    public static boolean isOnCooldown(ServerPlayer player, String formId, String wheelId, String itemId) {
        Long expiry = COOLDOWNS.get(cooldownKey(player, formId, wheelId, itemId));
        // A missing key means no cooldown. Example: set at time 1000 with 100 cooldown ticks gives
        // an expiry of 1100, so the check returns true at 1099 and false at 1100.
        return expiry != null && player.serverLevel().getGameTime() < expiry;
    }

    public static void setCooldown(ServerPlayer player, String formId, String wheelId, String itemId) {
        COOLDOWNS.put(cooldownKey(player, formId, wheelId, itemId),
                player.serverLevel().getGameTime() + ItemWheelConfig.getCooldownTicks());
    }

    private static String cooldownKey(ServerPlayer player, String formId, String wheelId, String itemId) {
        return player.getUUID() + "|" + formId + "|" + wheelId + "|" + itemId;
    }

    public static void clearPlayer(ServerPlayer player) {
        // Removes every form and wheel list and every cooldown for the player. markDirty is called
        // even when nothing matched.
        String prefix = player.getUUID() + "|";
        DATA.keySet().removeIf(k -> k.startsWith(prefix));
        COOLDOWNS.keySet().removeIf(k -> k.startsWith(prefix));
        markDirty();
    }
}
