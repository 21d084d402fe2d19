// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;
import net.minecraft.commands.*;
import net.minecraft.core.*;
import net.minecraft.server.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private GameType gameMode = GameType.SURVIVAL;
    public ServerPlayer(MinecraftServer server, ServerLevel level) { super(level, new Inventory()); this.server = server; }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public MinecraftServer getServer() { return server; }
    public HolderLookup.Provider registryAccess() { return server.registryAccess(); }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this); }
    /**
     * Only stores the mode; Minecraft's returns whether it changed and updates abilities.
     */
    public void setGameMode(GameType gameMode) { this.gameMode = gameMode; }
    public boolean isCreative() { return gameMode == GameType.CREATIVE; }
}
