// Stand-in for FML's ModLoadingContext.
package net.neoforged.fml;
import java.util.function.*;
public class ModLoadingContext {
    /**
     * One shared instance, unlike FML's per-thread loading context.
     */
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private ModContainer activeContainer;
    public static ModLoadingContext get() { return INSTANCE; }
    public void setActiveContainer(ModContainer container) { activeContainer = container; }
    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        activeContainer.registerExtensionPoint(point, extension);
    }
}
