// Stand-in for NeoForge's ClientTickEvent.
package net.neoforged.neoforge.client.event;
import net.neoforged.bus.api.*;
public abstract class ClientTickEvent extends Event {
    /**
     * Only Post here; NeoForge also has Pre.
     */
    public static class Post extends ClientTickEvent {}
}
