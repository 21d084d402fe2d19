// Stand-in for the KRC mod (kamenridercraft): registers a small content set.
package kamenridercraft;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
@Mod(KamenRiderCraft.MODID)
public final class KamenRiderCraft {
    public static final String MODID = "kamenridercraft";
    public KamenRiderCraft(IEventBus bus) {
        for (String effect : List.of("form_lock", "timeout", "flying", "glide", "punch", "rider_kick", "mighty_kick")) {
            // Effects here are built with no category or colour, unlike Minecraft's MobEffect,
            // whose constructor takes both.
            Registry.register(BuiltInRegistries.MOB_EFFECT, id(effect), new MobEffect() {});
        }
        Registry.register(BuiltInRegistries.ATTRIBUTE, id("ability_meter"), new Attribute("attribute.kamenridercraft.ability_meter", 0) {});
        for (String item : List.of("kuuga_helmet", "kuuga_chestplate", "kuuga_leggings", "kabuto_helmet", "kabuto_chestplate",
                "kabuto_leggings", "dragon_rod", "pegasus_bowgun", "titan_sword")) {
            Registry.register(BuiltInRegistries.ITEM, id(item), new Item());
        }
        belt("arcle", "Kuuga", "kuuga_mighty", "kuuga");
        belt("kabuto_belt", "Kabuto", "kabuto_masked_form", "kabuto");
        // A form's kick (slot 1) and punch (slot 2) effects; "" declares none.
        form("kuuga_mighty", "arcle", MODID + ":mighty_kick", null);
        form("kuuga_dragon", "arcle", null, null);
        form("kuuga_pegasus", "arcle", null, "");
        form("kuuga_titan", "arcle", null, null);
        form("kabuto_masked_form", "kabuto_belt", "", null);
        form("kabuto_rider_form", "kabuto_belt", null, null);
        for (String rider : List.of("kuuga_rider", "kabuto_rider")) {
            Registry.register(BuiltInRegistries.ENTITY_TYPE, id(rider), new EntityType<>(RiderEntity::new, RiderEntity.class));
        }
    }
    static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath(MODID, path); }
    private static void belt(String path, String rider, String baseForm, String armor) {
        Registry.register(BuiltInRegistries.ITEM, id(path), new RiderBeltItem(rider, List.of(id(baseForm).toString()),
                List.of(MODID + ":" + armor + "_helmet", MODID + ":" + armor + "_chestplate", MODID + ":" + armor + "_leggings")));
    }
    private static void form(String path, String belt, String kick, String punch) {
        Registry.register(BuiltInRegistries.ITEM, id(path), new RiderFormItem(id(belt).toString(), 1, kick, punch));
    }
}
