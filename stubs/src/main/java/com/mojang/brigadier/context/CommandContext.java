// Stand-in for Brigadier's CommandContext.
package com.mojang.brigadier.context;
public class CommandContext<S> {
    private final S source;
    /**
     * Only the source is kept, unlike Brigadier's, which also holds parsed arguments.
     */
    public CommandContext(S source) { this.source = source; }
    public S getSource() { return source; }
}
