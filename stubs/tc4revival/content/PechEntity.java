// Stand-in for TC4 revival: the pech, a mob carrying a pack of looted items.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class PechEntity extends PathfinderMob {
    public ListTag loot = new ListTag();

    public PechEntity(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }

    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Loot", loot.m_6426_());
    }

    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        loot = tag.m_128437_("Loot", 10);
    }
}
