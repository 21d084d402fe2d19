// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;
import java.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.tick.*;
import standin.host.*;
public class ServerLevel extends Level {
    private final List<Entity> entities = new ArrayList<>();
    private final Set<Entity> held = new HashSet<>();
    public ServerLevel() { super(false); }
    /**
     * No EntityJoinLevelEvent, which NeoForge posts here.
     */
    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            // Dead entities are skipped, never removed as in Minecraft.
            if (!entity.isAlive()) continue;
            boolean hold = NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity)).isCanceled();
            if (hold ? held.add(entity) : held.remove(entity)) Host.print("[tick] " + entity + (hold ? " held" : " resumes"));
            if (!hold) { entity.tick(); NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity)); }
        }
    }
}
