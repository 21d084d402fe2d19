// Stand-in for Minecraft's registries.
package net.minecraft.core;
import java.util.*;
import net.minecraft.resources.*;
public class Registry<T> implements Iterable<T> {
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final ResourceLocation defaultId;
    public Registry(ResourceLocation defaultId) { this.defaultId = defaultId; }
    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        registerForHolder(registry, id, value);
        return value;
    }
    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        Holder.Reference<T> holder = new Holder.Reference<>(value);
        // Overwrites an id already present; Minecraft's registry rejects duplicates and
        // registration after freezing.
        registry.byId.put(id, holder);
        registry.byValue.put(value, id);
        return holder;
    }
    public T get(ResourceLocation id) {
        Holder.Reference<T> holder = byId.getOrDefault(id, defaultId == null ? null : byId.get(defaultId));
        return holder == null ? null : holder.value();
    }
    public ResourceLocation getKey(T value) { return byValue.getOrDefault(value, defaultId); }
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }
    /**
     * Iterates an IdentityHashMap, so the order is undefined, unlike Minecraft's registration
     * order.
     */
    public Iterator<T> iterator() { return byValue.keySet().iterator(); }
}
