// Stand-in for FML's ModContainer.
package net.neoforged.fml;
import java.util.*;
import java.util.function.*;
public class ModContainer {
    private final String modId;
    private final Map<Class<?>, Supplier<?>> extensions = new HashMap<>();
    /**
     * Built from a bare id here; FML's ModContainer is abstract and built from mod info.
     */
    public ModContainer(String modId) { this.modId = modId; }
    public String getModId() { return modId; }
    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) { extensions.put(point, extension); }
    public <T> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable(extensions.get(point)).map(s -> point.cast(s.get()));
    }
}
