// Stand-in for Brigadier's Command.
package com.mojang.brigadier;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
/**
 * Lacks Brigadier's SINGLE_SUCCESS constant.
 */
public interface Command<S> {
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
