// Stand-in for TC4 revival: the wisp, a floating hostile mob of one aspect.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public class WispEntity extends PathfinderMob implements Enemy {
    public String aspectTag = "";

    public WispEntity(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }
    public void setAspectTag(String tag) { aspectTag = tag; }

    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128359_("Type", aspectTag);
    }

    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        aspectTag = tag.m_128461_("Type");
    }
}
