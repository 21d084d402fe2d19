// Stand-in for NeoForge's ServerStartingEvent.
package net.neoforged.neoforge.event.server;
import net.minecraft.server.*;
public class ServerStartingEvent extends ServerLifecycleEvent {
    public ServerStartingEvent(MinecraftServer server) { super(server); }
}
