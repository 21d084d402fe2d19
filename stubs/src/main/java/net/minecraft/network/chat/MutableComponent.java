// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;
import java.util.*;
import net.minecraft.locale.*;
public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }
    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }
    public MutableComponent append(String sibling) { return append(Component.literal(sibling)); }
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, key, args);
        copy.siblings.addAll(siblings);
        return copy;
    }
    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? text : translate());
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }
    private String translate() {
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
        // Uses String.format, so specifiers beyond %s work here, which Minecraft's translation
        // rejects.
        try { return String.format(Language.getInstance().getOrDefault(key), shown); } catch (IllegalFormatException e) {
            return key;
        }
    }
    public String toString() { return getString(); }
}
