// Stand-in for Minecraft 1.20.1: the client's copy of a level, ticked by the client.
package net.minecraft.client.multiplayer;

import java.util.function.BooleanSupplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) { super(true, dimension); }

    /** Advances the level's time. */
    public void m_104726_(BooleanSupplier haveTime) {
        gameTime++;
        dayTime++;
    }

    public void m_104746_(long time) { dayTime = time; }

    /** Ticks the entities, then the block entities. */
    public void m_104804_() {
        tickEntities();
        m_46463_();
    }
}
