// Stand-in for NeoForge's loader and the game: boots KRC and the mod, runs one integrated server, client and
// player, and reads the console verbs. -Dhost.config / -Dhost.world set the folders (run/config, run/world).
package standin.host;
import com.mojang.blaze3d.platform.*;
import java.io.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;
import kamenridercraft.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.player.*;
import net.minecraft.core.registries.*;
import net.minecraft.locale.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.loading.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.gui.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.event.entity.*;
import net.neoforged.neoforge.event.entity.player.*;
import net.neoforged.neoforge.event.server.*;
import net.neoforged.neoforge.network.event.*;
public final class Host {
    /** Every line printed, for tests to read. */
    public static final List<String> OUTPUT = new ArrayList<>();
    public static IEventBus modBus;
    public static RegisterKeyMappingsEvent keys;
    public static RegisterGuiLayersEvent layers;
    public static MinecraftServer server;
    public static ServerPlayer player;
    public static void print(String line) { OUTPUT.add(line); System.out.println(line); }
    public static void main(String[] args) throws Exception {
        // Maven's -q sets this for its own logger in the same JVM; the game logs at info.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        boot();
        // The game logs the same account in under the same UUID on every start.
        startServer(Path.of(System.getProperty("host.config", "run/config")), Path.of(System.getProperty("host.world", "run/world")),
                UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes(StandardCharsets.UTF_8)));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) continue;
            if (System.console() == null) print("> " + line);
            try {
                if (!run(line.trim())) return;
            } catch (RuntimeException e) {
                print("error: " + e);
            }
        }
        stopServer();
    }
    /** FML's part, once per JVM: buses, KRC and the mod built, registration events posted. */
    public static synchronized void boot() throws Exception {
        if (modBus != null) return;
        Items.AIR.getClass();
        EntityType.PLAYER.getClass();
        modBus = BusBuilder.builder().build();
        for (Class<?> mod : List.of(KamenRiderCraft.class, Class.forName("com.example.generichenshin.GenericHenshinMod"))) {
            String modId = mod.getAnnotation(Mod.class).value();
            for (String lang : List.of("minecraft", modId)) {
                InputStream in = Host.class.getClassLoader().getResourceAsStream("assets/" + lang + "/lang/en_us.json");
                if (in != null) Language.getInstance().load(in);
            }
            ModContainer container = new ModContainer(modId);
            ModList.get().add(container);
            ModLoadingContext.get().setActiveContainer(container);
            mod.getConstructor(IEventBus.class).newInstance(modBus);
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new EntityAttributeModificationEvent());
        keys = modBus.post(new RegisterKeyMappingsEvent());
        layers = modBus.post(new RegisterGuiLayersEvent());
    }
    /** Starts a server on the world folder and logs the player in. */
    public static void startServer(Path configDir, Path worldDir, UUID playerId) {
        FMLPaths.CONFIGDIR.set(configDir);
        server = new MinecraftServer(worldDir);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        player = new ServerPlayer(server, server.overworld());
        player.setUUID(playerId);
        server.overworld().addFreshEntity(player);
        // The client player here is built from the server player on a client-side level; in the
        // game it is a separate entity on the client, kept in step by packets.
        Minecraft.getInstance().player = new LocalPlayer(new Level(true), player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }
    public static void stopServer() {
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
    }
    /** Runs one console line; false once the server has stopped. */
    public static boolean run(String line) {
        String[] a = line.split("\\s+");
        String arg = a.length > 1 ? a[1] : "";
        Minecraft mc = Minecraft.getInstance();
        IEventBus bus = NeoForge.EVENT_BUS;
        Inventory inventory = player.getInventory();
        switch (a[0]) {
            case "give" -> {
                Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(arg));
                if (item == Items.AIR) throw new IllegalArgumentException("unknown item: " + arg);
                EquipmentSlot slot = a.length > 2 ? EquipmentSlot.valueOf(a[2].toUpperCase()) : null;
                ItemStack old = slot == null ? ItemStack.EMPTY : player.getItemBySlot(slot);
                if (slot != null) player.setItemSlot(slot, new ItemStack(item));
                if (slot == null || !old.isEmpty()) inventory.placeItemBackInInventory(slot == null ? new ItemStack(item) : old);
            }
            case "use" -> {
                if (!bus.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND)).isCanceled()) {
                    print("[use] " + player.getItemInHand(InteractionHand.MAIN_HAND).getItem().use(player.level(), player, InteractionHand.MAIN_HAND));
                }
            }
            case "tick" -> {
                // Server tick, client player tick and client tick event run one after another,
                // once each per step; in the game the integrated server ticks on its own thread,
                // apart from the client.
                for (int i = arg.isEmpty() ? 1 : Integer.parseInt(arg); i > 0; i--) {
                    server.tickServer();
                    mc.player.tick();
                    bus.post(new ClientTickEvent.Post());
                }
            }
            case "key" -> key(arg, a.length > 2 ? a[2] : "press");
            case "scroll" -> {
                double delta = Double.parseDouble(arg);
                if (!bus.post(new InputEvent.MouseScrollingEvent(delta)).isCanceled()) {
                    inventory.selected = Math.floorMod(inventory.selected - (int) Math.signum(delta), 9);
                    print("[hotbar] slot " + inventory.selected);
                }
            }
            case "attack" -> {
                if (!bus.post(new InputEvent.InteractionKeyMappingTriggered(true)).isCanceled()) print("[attack] swing");
            }
            case "jump" -> {
                if (player.onGround()) player.setDeltaMovement(player.getDeltaMovement().x, 0.42, player.getDeltaMovement().z);
            }
            case "hurt" -> player.hurt(new DamageSource("generic"), Float.parseFloat(arg));
            case "effect" -> player.addEffect(new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.getHolder(ResourceLocation.parse(arg)).orElseThrow(),
                    a.length > 2 ? Integer.parseInt(a[2]) : 200));
            case "mob" -> {
                Entity mob = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(arg)).create(server.overworld());
                mob.setPos(player.getX() + 3, player.getY(), player.getZ());
                ((Mob) mob).setTarget(player);
                server.overworld().addFreshEntity(mob);
                print("[spawn] " + mob + " at " + mob.position());
            }
            case "hud" -> layers.getLayers().values().forEach(l -> l.render(new GuiGraphics(), DeltaTracker.ZERO));
            case "config" -> ModList.get().forEachModContainer((id, c) -> c.getCustomExtension(IConfigScreenFactory.class)
                    .ifPresent(f -> mc.setScreen(f.createScreen(c, null))));
            case "click" -> {
                Screen screen = mc.screen;
                String label = line.substring(line.indexOf(' ') + 1).toLowerCase();
                screen.children().stream().filter(b -> b.getMessage().getString().toLowerCase().startsWith(label)).findFirst().ifPresent(Button::onPress);
                if (mc.screen == screen) print(screen.toString());
            }
            case "inv" -> {
                print("[inv] health " + player.getHealth() + " at " + player.position() + " motion " + player.getDeltaMovement()
                        + (player.onGround() ? " on ground" : " in the air"));
                for (EquipmentSlot slot : EquipmentSlot.values()) {
                    if (!player.getItemBySlot(slot).isEmpty()) print("[inv] " + slot.name().toLowerCase() + ": " + player.getItemBySlot(slot));
                }
                for (int i = 0; i < inventory.items.size(); i++) {
                    if (!inventory.items.get(i).isEmpty()) print("[inv] slot " + i + ": " + inventory.items.get(i));
                }
                player.getActiveEffects().forEach(e -> print("[inv] effect " + e));
            }
            // The same player object logs out and back in; the game builds a new ServerPlayer at
            // each login, so data kept on the entity object survives a relog here but not there.
            case "relog" -> {
                bus.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                bus.post(new PlayerEvent.PlayerLoggedInEvent(player));
            }
            case "stop" -> {
                stopServer();
                return false;
            }
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("unknown verb: " + a[0]);
                server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
            }
        }
        return true;
    }
    /** A key by mapping name, letter or ctrl; pressed and released unless down/up is given. */
    private static void key(String name, String mode) {
        KeyMapping mapping = keys.getMappings().stream()
                .filter(k -> k.getName().endsWith("." + name) || name.length() == 1 && k.getKeyCode() == Character.toUpperCase(name.charAt(0)))
                .findFirst().orElse(null);
        if (mapping == null && !name.equals("ctrl")) throw new IllegalArgumentException("unknown key: " + name);
        int code = mapping == null ? InputConstants.KEY_LCONTROL : mapping.getKeyCode();
        for (boolean down : mode.equals("press") ? new boolean[] {true, false} : new boolean[] {mode.equals("down")}) {
            if (down) InputConstants.DOWN.add(code);
            else InputConstants.DOWN.remove(code);
            if (mapping != null) mapping.setDown(down);
            NeoForge.EVENT_BUS.post(new InputEvent.Key(code, down ? InputConstants.PRESS : InputConstants.RELEASE));
        }
    }
}
