// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;
import com.mojang.brigadier.exceptions.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.level.*;
public class CommandSourceStack {
    private final ServerPlayer player;
    public CommandSourceStack(ServerPlayer player) { this.player = player; }
    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }
    /**
     * Only messages the player; Minecraft sends to any source, the console included.
     */
    public void sendSystemMessage(Component message) { player.sendSystemMessage(message); }
}
