/*
 * Ties the belt worn in the feet slot to armor, forms and weapons on the server, through event
 * handlers and entry points that return a message. A tick poll watches for belt swaps and armor
 * going on or off, and saves or hands out weapons through WeaponService at each change.
 * Right-click on a form item, transform, cycle and client switch requests all end in
 * HenshinConfig.setLastForm, keyed by the belt serial, and currentFormId reads that value back.
 * Per-player state lives in UUID-keyed maps shared by these handlers and is dropped on logout.
 * Most entry points return null on success and a translatable error otherwise, and most form
 * changes finish by pushing the form list to the client.
 */
package com.example.generichenshin.service;

import com.example.generichenshin.GenericHenshinMod;
import com.example.generichenshin.addon.ItemWheelData;
import com.example.generichenshin.compat.KrcCompat;
import com.example.generichenshin.config.HenshinConfig;
import com.example.generichenshin.network.FormListSyncPacket;
import com.example.generichenshin.network.FormSwitchResultPacket;
import com.example.generichenshin.network.KickModeSyncPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AirItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public final class HenshinService {
    private HenshinService() {}

    /**
     * Re-entry guard for onMobEffectApplicable: adding the glide effect fires the Applicable event
     * again, and while this is true that nested event skips the flight replacement.
     */
    private static boolean replacingFlight = false;
    /**
     * Last armor state seen by the tick poll, used to detect the false-to-true and true-to-false
     * edges; a missing entry counts as "just appeared", as after login.
     */
    private static final Map<UUID, Boolean> lastArmorWorn = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> lastSwitchTick = new ConcurrentHashMap<>();
    /**
     * Registry id of the last feet item seen ("" for an empty slot), compared every poll to detect
     * a belt swap.
     */
    private static final Map<UUID, String> lastBeltKey = new ConcurrentHashMap<>();
    /**
     * Serial of the last belt worn, kept so its weapons can be saved after it has already been
     * taken off; only set when the new feet item is a belt.
     */
    private static final Map<UUID, String> lastBeltSerial = new ConcurrentHashMap<>();
    private static final long SWITCH_COOLDOWN_TICKS = 40;

    // ── Events ──

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        // The world directory is set before the loaders that follow, since they read and write
        // under it.
        HenshinConfig.setWorldDir(event.getServer().getWorldPath(LevelResource.ROOT));
        HenshinConfig.loadSettings();
        HenshinConfig.migrateWorldDataOnce();
        HenshinConfig.loadWeaponMappings();
        HenshinConfig.loadRememberedForms();
        HenshinConfig.loadFormWeapons();
        ItemWheelData.setWorldDir(event.getServer().getWorldPath(LevelResource.ROOT));
        ItemWheelData.load();
        // 清空武器服务中残留的状态
        WeaponService.clearAll();
    }

    /**
     * Runs every player tick but does work only on even ticks. The belt-swap check runs before the
     * armor check, so a swap saves the old belt's weapons first.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // 每 2 tick 检测一次状态变化
        if (player.tickCount % 2 != 0) return;

        // 检测腰带切换：跟踪 belt key，变化时保存旧腰带的武器
        UUID uuid = player.getUUID();
        ItemStack boots = player.getItemBySlot(EquipmentSlot.FEET);
        // Never null: an empty slot maps to "", so lastKey == null below is true only for the
        // first poll after login or a restart.
        String currentBeltKey = boots.isEmpty()
                ? ""
                : BuiltInRegistries.ITEM.getKey(boots.getItem()).toString();
        String lastKey = lastBeltKey.get(uuid);
        // On a player's first poll, lastKey is null and the branch always runs. No serial is
        // stored yet, so nothing is captured; it only records the key and serial and sends the
        // form list.
        if (lastKey == null ? currentBeltKey != null : !lastKey.equals(currentBeltKey)) {
            // 腰带发生切换：保存上一条腰带的武器（不指定形态）
            String lastSerial = lastBeltSerial.remove(uuid);
            if (lastSerial != null) {
                WeaponService.captureWeapon(player, lastSerial, null);
            }
            lastBeltKey.put(uuid, currentBeltKey);
            if (!boots.isEmpty() && KrcCompat.isBelt(boots.getItem())) {
                lastBeltSerial.put(uuid, KrcCompat.ensureBeltSerial(boots));
            }
            sendFormList(player);
        }

        // Counts as wearing only when a belt is in the feet slot and the full armor set matching
        // that belt is on.
        boolean isWearing = !boots.isEmpty()
                && KrcCompat.isBelt(boots.getItem())
                && ArmorService.isWearingFullArmor(player, boots.getItem());
        Boolean prevWorn = lastArmorWorn.get(uuid);
        // Edge detection: true to false saves the weapons of the current form, and null or false
        // to true hands them out. A first poll with armor already on therefore gives weapons after
        // login.
        if (prevWorn != null && prevWorn && !isWearing) {
            // 盔甲被卸下，保存武器
            String formId = currentFormId(player, boots);
            WeaponService.captureWeapon(player, KrcCompat.ensureBeltSerial(boots), formId);
        } else if (isWearing && (prevWorn == null || !prevWorn)) {
            // 盔甲刚穿上（如新登录），发放武器
            String formId = currentFormId(player, boots);
            WeaponService.giveFormWeapon(player, KrcCompat.ensureBeltSerial(boots), formId);
        }
        // Updated on every even tick so the next poll compares against this one.
        lastArmorWorn.put(uuid, isWearing);

        // 定期清理形态锁效果
        if (player.tickCount % HenshinConfig.getRemoveFormLockClearIntervalTicks() == 0
                && HenshinConfig.isRemoveFormLockEnabled()
                && !boots.isEmpty() && KrcCompat.isBelt(boots.getItem())) {
            // Only even ticks reach this point, so an odd interval fires at multiples of twice its
            // value; with an interval of 5 it runs at ticks 10, 20, 30.
            KrcCompat.removeFormLock(player);
        }
    }

    /**
     * Also fires for client-side players, since it checks Player and not ServerPlayer. The
     * form-lock block runs before the flight guard, so it also applies to the nested glide event.
     */
    @SubscribeEvent
    public static void onMobEffectApplicable(MobEffectEvent.Applicable event) {
        if (!(event.getEntity() instanceof Player player)) return;

        // 开启移除形态锁时，阻止形态锁/超时效果生效
        ItemStack boots = player.getItemBySlot(EquipmentSlot.FEET);
        if (HenshinConfig.isRemoveFormLockEnabled()
                && !boots.isEmpty() && KrcCompat.isBelt(boots.getItem())
                && KrcCompat.isFormLockOrTimeout(event.getEffectInstance())) {
            event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
        }

        // 飞行效果替换为滑翔效果
        if (replacingFlight) return;
        if (!KrcCompat.isFlyingEffect(event.getEffectInstance())) return;
        // Flight is blocked even when no glide effect is available; in that case the player gets
        // neither.
        event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
        Holder<MobEffect> glideHolder = KrcCompat.getGlideEffect();
        if (glideHolder == null) return;
        MobEffectInstance orig = event.getEffectInstance();
        replacingFlight = true;
        try {
            // The glide copy keeps the duration, amplifier and ambient/visible/icon flags of the
            // blocked flight effect.
            player.addEffect(new MobEffectInstance(glideHolder,
                    orig.getDuration(), orig.getAmplifier(),
                    orig.isAmbient(), orig.isVisible(), orig.showIcon()));
        } finally {
            replacingFlight = false;
        }
    }

    /**
     * Server-only handler for a compatible form item used while a belt is worn. It runs the item's
     * own use logic, then records and rewards the form the belt actually ended up with.
     */
    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (event.getLevel().isClientSide()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!KrcCompat.ensureInit()) return;

        ItemStack heldItem = event.getItemStack();
        if (heldItem.isEmpty() || !KrcCompat.isFormChangeItem(heldItem.getItem())) return;

        ItemStack belt = player.getItemBySlot(EquipmentSlot.FEET);
        if (belt.isEmpty() || !KrcCompat.isBelt(belt.getItem())) return;
        if (!KrcCompat.isCompatibleForm(heldItem.getItem(), belt.getItem())) return;

        ResourceLocation heldLoc = BuiltInRegistries.ITEM.getKey(heldItem.getItem());
        if (heldLoc == null) return;
        String heldFormId = heldLoc.toString();

        int slot = KrcCompat.getFormSlot(heldItem.getItem());
        // Read before use() so the weapon handout below can tell whether the form in this slot
        // really changed.
        String previousFormId = KrcCompat.getFormItemId(belt, slot);

        // Cancel original use
        event.setCanceled(true);

        // 使用前清理形态锁
        if (HenshinConfig.isRemoveFormLockEnabled()) {
            KrcCompat.removeFormLock(player);
        }

        // Execute KRC native use(level, player, hand)
        try {
            // Called directly because the event was cancelled above. Failures are logged and the
            // handler carries on, so the form is still remembered from the belt's readback or the
            // held id.
            heldItem.getItem().use(event.getLevel(), player, event.getHand());
        } catch (Throwable t) {
            GenericHenshinMod.LOGGER.warn("Failed to execute KRC native form item use for {}: {}", heldFormId, t.toString());
        }

        // Read back resulting form from the belt (may differ from the held item)
        String actualFormId = KrcCompat.getFormItemId(belt, slot);
        if (actualFormId == null) actualFormId = heldFormId;

        // True when something new was learned: the held form was not remembered yet, or use()
        // produced a different form that was not remembered either. Checked before rememberForm,
        // which would make both checks pass.
        boolean remembered = !HenshinConfig.rememberedForms(player.getUUID()).contains(heldFormId)
                || (!actualFormId.equals(heldFormId)
                && !HenshinConfig.rememberedForms(player.getUUID()).contains(actualFormId));

        HenshinConfig.rememberForm(player.getUUID(), heldFormId);
        if (!actualFormId.equals(heldFormId)) {
            HenshinConfig.rememberForm(player.getUUID(), actualFormId);
        }
        String beltSerial = KrcCompat.ensureBeltSerial(belt);
        HenshinConfig.setLastForm(player.getUUID(), beltSerial, actualFormId);

        // 使用后再次清理形态锁
        if (HenshinConfig.isRemoveFormLockEnabled()) {
            KrcCompat.removeFormLock(player);
        }

        // Handle weapon transition using the actual resulting form ID
        if (previousFormId == null || !previousFormId.equals(actualFormId)) {
            // Weapons change only when the slot's form changed; using the form already on the belt
            // leaves them alone.
            WeaponService.giveFormWeapon(player, beltSerial, actualFormId);
        }

        if (remembered) {
            player.sendSystemMessage(Component.translatable("message.generic_henshin.remembered", formName(actualFormId)));
        }
        sendFormList(player);
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // 盔甲/武器状态由 onPlayerTick 中的动态检测处理
        sendFormList(player);
        // 同步踢击模式到客户端
        PacketDistributor.sendToPlayer(player, new KickModeSyncPacket(HenshinConfig.kickMode(player.getUUID())));
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Drops every per-player entry so a later login starts fresh; the tick poll then treats
        // the next observation as a first one.
        HenshinConfig.clearPlayer(player.getUUID());
        WeaponService.clearPlayer(player.getUUID());
        lastArmorWorn.remove(player.getUUID());
        lastBeltKey.remove(player.getUUID());
        lastBeltSerial.remove(player.getUUID());
        lastSwitchTick.remove(player.getUUID());
    }

    // ── Transform ──

    public static Component transform(ServerPlayer player) {
        if (!KrcCompat.ensureInit()) {
            return Component.translatable("message.generic_henshin.no_krc");
        }

        ItemStack boots = player.getItemBySlot(EquipmentSlot.FEET);
        if (boots.isEmpty() || !KrcCompat.isBelt(boots.getItem())) {
            return Component.translatable("message.generic_henshin.no_belt");
        }
        String beltSerial = KrcCompat.ensureBeltSerial(boots);

        if (KrcCompat.isBeltUsed(boots)) {
            // 腰带已使用：穿上 / 卸下盔甲
            return toggleArmor(player, boots);
        }

        // Read before summoning so the weapons match the form stored for this belt serial.
        String previousFormId = currentFormId(player, boots);
        Component summonError = ArmorService.summonArmor(player, boots.getItem());
        if (summonError != null) return summonError;
        KrcCompat.markBeltUsed(boots);
        WeaponService.giveFormWeapon(player, beltSerial, previousFormId);
        PenaltyService.maybePlayTransformLine(player);
        return null;
    }

    /**
     * If the full set is worn, it goes back to the inventory and the current form's weapons are
     * saved. Otherwise the armor is equipped from the inventory and the weapons handed out.
     * Returns the equip error unchanged.
     */
    private static Component toggleArmor(ServerPlayer player, ItemStack boots) {
        if (ArmorService.isWearingFullArmor(player, boots.getItem())) {
            // 卸甲：盔甲收回，保存武器
            ArmorService.unequipArmorToInventory(player, boots.getItem());
            WeaponService.captureWeapon(player, KrcCompat.ensureBeltSerial(boots), currentFormId(player, boots));
            return null;
        }

        // 变身：从背包装备盔甲
        Component equipError = ArmorService.equipFromInventory(player, boots.getItem());
        if (equipError != null) return equipError;

        String currentFormId = currentFormId(player, boots);
        WeaponService.giveFormWeapon(player, KrcCompat.ensureBeltSerial(boots), currentFormId);
        PenaltyService.maybePlayTransformLine(player);
        return null;
    }

    // ── Switch ──

    public static Component cycleForm(ServerPlayer player) {
        if (!KrcCompat.ensureInit()) {
            return Component.translatable("message.generic_henshin.no_krc");
        }

        ItemStack boots = player.getItemBySlot(EquipmentSlot.FEET);
        if (boots.isEmpty() || !KrcCompat.isBelt(boots.getItem())) {
            return Component.translatable("message.generic_henshin.no_belt");
        }

        Component cooldownError = switchCooldownCheck(player);
        if (cooldownError != null) return cooldownError;

        // 切换前清理形态锁
        KrcCompat.removeFormLock(player);

        List<String> forms = availableForms(player, boots);
        if (forms.isEmpty()) {
            return Component.translatable("message.generic_henshin.no_forms");
        }

        String currentFormId = currentFormId(player, boots);
        int idx = forms.indexOf(currentFormId);
        if (idx < 0) idx = 0;
        String nextFormId = forms.get((idx + 1) % forms.size());

        return switchToForm(player, boots, nextFormId);
    }

    /**
     * Does not check KRC setup, the belt or the cooldown itself; callers must do that first. The
     * cooldown stamp is recorded only when the switch succeeds.
     */
    public static Component switchToForm(ServerPlayer player, ItemStack boots, String formId) {
        Item nextForm = BuiltInRegistries.ITEM.get(ResourceLocation.parse(formId));
        // Rejects any id that does not resolve to a form-change item, so the belt is only written
        // with valid forms.
        if (nextForm == null || !KrcCompat.isFormChangeItem(nextForm)) {
            GenericHenshinMod.LOGGER.warn("Cannot switch: form item not found/valid: {}", formId);
            return Component.translatable("message.generic_henshin.no_forms");
        }

        // Must be read before setLastForm below, which overwrites the value currentFormId returns;
        // swapWeaponsForForm needs the old id.
        String previousFormId = currentFormId(player, boots);

        // Summon armor
        Component summonError = ArmorService.summonArmor(player, boots.getItem());
        if (summonError != null) return summonError;

        // Write the new form item to the belt and flag a form update
        int slot = KrcCompat.getFormSlot(nextForm);
        KrcCompat.setFormItem(boots, nextForm, slot);
        KrcCompat.setUpdateForm(boots);
        // 切换形态后清除形态锁
        KrcCompat.removeFormLock(player);

        String beltSerial = KrcCompat.ensureBeltSerial(boots);
        WeaponService.swapWeaponsForForm(player, beltSerial, previousFormId, formId);
        HenshinConfig.setLastForm(player.getUUID(), beltSerial, formId);
        lastSwitchTick.put(player.getUUID(), player.level().getGameTime());

        sendFormList(player);
        return null;
    }

    /**
     * With no belt, sends an empty list and a null current form so the client drops any previous
     * list.
     */
    public static void sendFormList(ServerPlayer player) {
        if (!KrcCompat.ensureInit()) return;
        ItemStack boots = player.getItemBySlot(EquipmentSlot.FEET);
        if (boots.isEmpty() || !KrcCompat.isBelt(boots.getItem())) {
            PacketDistributor.sendToPlayer(player, new FormListSyncPacket(new ArrayList<>(), null));
            return;
        }
        List<String> forms = availableForms(player, boots);
        String currentFormId = currentFormId(player, boots);
        PacketDistributor.sendToPlayer(player, new FormListSyncPacket(forms, currentFormId));
    }

    public static void handleSwitchRequest(ServerPlayer player, String formId) {
        if (!KrcCompat.ensureInit()) return;
        ItemStack boots = player.getItemBySlot(EquipmentSlot.FEET);
        if (boots.isEmpty() || !KrcCompat.isBelt(boots.getItem())) return;

        // The membership check means only ids from the server's own list reach switchToForm, so
        // ids sent by the client are never parsed directly.
        List<String> forms = availableForms(player, boots);
        // Client requests are limited to forms compatible with the worn belt and to the switch
        // cooldown. Every outcome is answered with a result packet.
        if (!forms.contains(formId) || switchCooldownCheck(player) != null) {
            PacketDistributor.sendToPlayer(player, new FormSwitchResultPacket(false, "切换失败，保持原状"));
            return;
        }

        Component result = switchToForm(player, boots, formId);
        if (result == null) {
            PacketDistributor.sendToPlayer(player, new FormSwitchResultPacket(true, ""));
        } else {
            PacketDistributor.sendToPlayer(player, new FormSwitchResultPacket(false, "切换失败，保持原状"));
        }
    }

    /**
     * Returns an error while fewer than the configured ticks have passed since the last successful
     * switch. With cooldown 40 and a last switch at game time 100, a request at 130 is refused (30
     * < 40) and one at 140 is allowed. A player with no record is never blocked.
     */
    private static Component switchCooldownCheck(ServerPlayer player) {
        long now = player.level().getGameTime();
        Long last = lastSwitchTick.get(player.getUUID());
        long cooldown = HenshinConfig.getSwitchCooldownTicks();
        if (last != null && now - last < cooldown) {
            return Component.translatable("message.generic_henshin.switch_cooldown");
        }
        return null;
    }

    // ── Save and Query ──

    public static Component saveWeapons(ServerPlayer player) {
        if (!KrcCompat.ensureInit()) {
            return Component.translatable("message.generic_henshin.no_krc");
        }

        ItemStack boots = player.getItemBySlot(EquipmentSlot.FEET);
        if (boots.isEmpty() || !KrcCompat.isBelt(boots.getItem())) {
            return Component.translatable("message.generic_henshin.no_belt");
        }

        String currentFormId = currentFormId(player, boots);

        // The return value is read as a sentinel: "__CLEARED__" means the stored weapons were
        // cleared, "" means nothing was held, and any other text names what was saved.
        String captured = WeaponService.saveCurrentFormWeapons(player, KrcCompat.ensureBeltSerial(boots), currentFormId);
        if ("__CLEARED__".equals(captured)) {
            return Component.translatable("message.generic_henshin.weapon_cleared", formName(currentFormId));
        }
        if (captured.isEmpty()) {
            return Component.translatable("message.generic_henshin.no_weapon_held");
        }
        return Component.translatable("message.generic_henshin.weapon_saved", formName(currentFormId), captured);
    }

    public static Component listForms(ServerPlayer player) {
        ItemStack boots = player.getItemBySlot(EquipmentSlot.FEET);
        List<String> forms;
        // Without a belt, falls back to every remembered form, with no compatibility filter.
        if (!boots.isEmpty() && KrcCompat.isBelt(boots.getItem())) {
            forms = availableForms(player, boots);
        } else {
            forms = new ArrayList<>(HenshinConfig.rememberedForms(player.getUUID()));
        }
        if (forms.isEmpty()) {
            return Component.translatable("message.generic_henshin.no_forms");
        }
        List<Component> lines = new ArrayList<>();
        lines.add(Component.translatable("message.generic_henshin.form_list_header", forms.size()));
        for (String formId : forms) {
            lines.add(Component.translatable("message.generic_henshin.form_list_entry", formName(formId)));
        }
        // Joins the lines with newlines. The reduce starts from an empty literal, so the result
        // begins with a newline before the header.
        return lines.stream().reduce(Component.literal(""), (c1, c2) -> c1.copy().append("\n").append(c2));
    }

    // ── Helpers ──

    /** List all compatible form item IDs: the belt's base forms first, then remembered forms compatible with the belt. */
    private static List<String> availableForms(ServerPlayer player, ItemStack belt) {
        // The LinkedHashSet keeps insertion order and drops duplicates. With base [A, B] and
        // remembered [B, C], where C fits the belt, the result is [A, B, C].
        LinkedHashSet<String> merged = new LinkedHashSet<>();
        if (!(belt.getItem() instanceof AirItem)) {
            merged.addAll(KrcCompat.getBeltBaseFormIds(belt.getItem()));
        }
        for (String formId : HenshinConfig.rememberedForms(player.getUUID())) {
            Item form = BuiltInRegistries.ITEM.get(ResourceLocation.parse(formId));
            if (form == null || !KrcCompat.isCompatibleForm(form, belt.getItem())) continue;
            merged.add(formId);
        }
        return new ArrayList<>(merged);
    }

    /**
     * Prefers the form last stored for this belt serial, as long as it still resolves to a
     * form-change item. Otherwise it falls back to the belt's first base form, and returns null
     * when there are none.
     */
    static String currentFormId(ServerPlayer player, ItemStack belt) {
        String saved = HenshinConfig.lastForm(player.getUUID(), KrcCompat.ensureBeltSerial(belt));
        if (saved != null) {
            Item savedItem = BuiltInRegistries.ITEM.get(ResourceLocation.parse(saved));
            if (savedItem != null && KrcCompat.isFormChangeItem(savedItem)) return saved;
        }
        List<String> baseForms = (belt.getItem() instanceof AirItem) ? Collections.emptyList() : KrcCompat.getBeltBaseFormIds(belt.getItem());
        return baseForms.isEmpty() ? null : baseForms.get(0);
    }

    private static Component formName(String formId) {
        if (formId == null) return Component.literal("?");
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(formId));
        // Uses the item's translated name when the id resolves, and the raw id text as a literal
        // otherwise.
        return item != null ? Component.translatable(item.getDescriptionId()) : Component.literal(formId);
    }
}
