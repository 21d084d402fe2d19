// Stand-in for Brigadier's literal node builder.
package com.mojang.brigadier.builder;
import com.mojang.brigadier.*;
import java.util.*;
public class LiteralArgumentBuilder<S> {
    private final String literal;
    private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();
    private Command<S> command;
    protected LiteralArgumentBuilder(String literal) { this.literal = literal; }
    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }
    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
        // A repeated literal replaces the earlier child; Brigadier merges them.
        children.put(child.literal, child);
        return this;
    }
    public LiteralArgumentBuilder<S> executes(Command<S> command) { this.command = command; return this; }
    public Command<S> getCommand() { return command; }
    public LiteralArgumentBuilder<S> getChild(String word) { return children.get(word); }
}
