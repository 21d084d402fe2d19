// Stand-in for Minecraft's Holder.
package net.minecraft.core;
public interface Holder<T> {
    T value();
    final class Reference<T> implements Holder<T> {
        private final T value;
        /**
         * Carries only the value; Minecraft's Reference also carries its registry key and tags.
         */
        Reference(T value) { this.value = value; }
        public T value() { return value; }
    }
}
