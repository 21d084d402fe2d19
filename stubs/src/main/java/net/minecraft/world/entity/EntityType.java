// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.parse("player"), new EntityType<>(null, Player.class));
    public static final EntityType<Mob> ZOMBIE = Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.parse("zombie"), new EntityType<>(Mob::new, Mob.class));
    /**
     * Minecraft stores default attributes apart from the type.
     */
    public final Map<Holder<Attribute>, Double> attributes = new HashMap<>();
    private final EntityFactory<T> factory;
    private final Class<? extends Entity> baseClass;
    public EntityType(EntityFactory<T> factory, Class<? extends Entity> baseClass) { this.factory = factory; this.baseClass = baseClass; }
    public Class<? extends Entity> getBaseClass() { return baseClass; }
    /**
     * PLAYER has no factory, so this throws where Minecraft returns null.
     */
    public T create(Level level) { return factory.create(this, level); }
    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }
}
