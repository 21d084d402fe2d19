// Stand-in for Minecraft's integrated server.
package net.minecraft.server;
import java.nio.file.*;
import net.minecraft.commands.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.storage.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.tick.*;
public class MinecraftServer {
    private final Path worldDir;
    private final ServerLevel overworld = new ServerLevel();
    private final Commands commands = new Commands();
    private final HolderLookup.Provider registries = new HolderLookup.Provider() {};
    private int tickCount;
    public MinecraftServer(Path worldDir) { this.worldDir = worldDir; }
    public Path getWorldPath(LevelResource resource) { return worldDir.resolve(resource.getId()); }
    public ServerLevel overworld() { return overworld; }
    public Commands getCommands() { return commands; }
    public HolderLookup.Provider registryAccess() { return registries; }
    public int getTickCount() { return tickCount; }
    /**
     * Ticks only the overworld and skips ServerTickEvent.Pre, which a NeoForge server posts first.
     */
    public void tickServer() { tickCount++; overworld.tick(); NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this)); }
}
