/*
 * Registers the mod command with five subcommands that take no arguments. Each subcommand maps to
 * a service method that takes the executing player and returns a message. run resolves the player,
 * applies the action and forwards any non-null result to the command source.
 */
package com.example.generichenshin.command;

import com.example.generichenshin.GenericHenshinMod;
import com.example.generichenshin.service.HenshinService;
import com.example.generichenshin.service.KickService;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Function;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/** /generic_henshin transform | switch | save | forms | kick：服务返回的 Component 发回给玩家 */
public final class HenshinCommands {
    private HenshinCommands() {}

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal(GenericHenshinMod.COMMAND)
                .then(Commands.literal("transform").executes(ctx -> run(ctx, HenshinService::transform)))
                .then(Commands.literal("switch").executes(ctx -> run(ctx, HenshinService::cycleForm)))
                .then(Commands.literal("save").executes(ctx -> run(ctx, HenshinService::saveWeapons)))
                .then(Commands.literal("forms").executes(ctx -> run(ctx, HenshinService::listForms)))
                .then(Commands.literal("kick").executes(ctx -> run(ctx, KickService::toggleKickMode))));
    }

    private static int run(CommandContext<CommandSourceStack> ctx, Function<ServerPlayer, Component> action) throws CommandSyntaxException {
        // getPlayerOrException throws a CommandSyntaxException when the source is not a player,
        // such as the server console, so every action receives a player.
        Component result = action.apply(ctx.getSource().getPlayerOrException());
        // A null result means the action has nothing to report, and no message is sent.
        if (result != null) ctx.getSource().sendSystemMessage(result);
        // Returns 1 for every executed subcommand, whatever the action reported.
        return 1;
    }
}
