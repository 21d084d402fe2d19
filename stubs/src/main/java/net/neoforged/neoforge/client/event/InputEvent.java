// Stand-in for NeoForge's InputEvent.
package net.neoforged.neoforge.client.event;
import net.neoforged.bus.api.*;
public abstract class InputEvent extends Event {
    public static class Key extends InputEvent {
        private final int key;
        private final int action;
        public Key(int key, int action) { this.key = key; this.action = action; }
        public int getKey() { return key; }
        /**
         * Always 0 here; NeoForge gives the key's platform scan code.
         */
        public int getScanCode() { return 0; }
        public int getAction() { return action; }
    }
    public static class MouseScrollingEvent extends InputEvent implements ICancellableEvent {
        private final double scrollDeltaY;
        public MouseScrollingEvent(double scrollDeltaY) { this.scrollDeltaY = scrollDeltaY; }
        public double getScrollDeltaY() { return scrollDeltaY; }
    }
    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private final boolean attack;
        public InteractionKeyMappingTriggered(boolean attack) { this.attack = attack; }
        public boolean isAttack() { return attack; }
    }
}
