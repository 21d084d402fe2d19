// Stand-in for FML's ModList.
package net.neoforged.fml;
import java.util.*;
import java.util.function.*;
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();
    public static ModList get() { return INSTANCE; }
    /**
     * Filled by hand here; FML builds the list while loading.
     */
    public void add(ModContainer container) { mods.put(container.getModId(), container); }
    public boolean isLoaded(String modId) { return mods.containsKey(modId); }
    public void forEachModContainer(BiConsumer<String, ModContainer> action) { mods.forEach(action); }
}
