// Stand-in for Minecraft's ResourceManager.
package net.minecraft.server.packs.resources;
import java.net.*;
import java.util.*;
import net.minecraft.resources.*;
public class ResourceManager {
    public Optional<Resource> getResource(ResourceLocation id) {
        // Searches the classpath, not resource packs.
        URL url = ResourceManager.class.getClassLoader().getResource("assets/" + id.getNamespace() + "/" + id.getPath());
        return url == null ? Optional.empty() : Optional.of(new Resource());
    }
}
