// Stand-in for NeoForge's RegisterPayloadHandlersEvent.
package net.neoforged.neoforge.network.event;
import net.neoforged.bus.api.*;
import net.neoforged.neoforge.network.registration.*;
public class RegisterPayloadHandlersEvent extends Event {
    /**
     * The version is ignored.
     */
    public PayloadRegistrar registrar(String version) { return new PayloadRegistrar(); }
}
