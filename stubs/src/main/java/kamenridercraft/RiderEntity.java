// Stand-in for KRC's rider mob class.
package kamenridercraft;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
public class RiderEntity extends Mob {
    public RiderEntity(EntityType<? extends RiderEntity> type, Level level) { super(type, level); }
}
