// Stand-in for Minecraft 1.20.1: the client's copy of a level, ticked by the client.
package net.minecraft.client.multiplayer;

import java.util.function.BooleanSupplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final RecipeManager recipes = new RecipeManager();

    public ClientLevel(ResourceKey<Level> dimension) { super(true, dimension); }

    /** The recipes the server sent; the loader copies them in on each datapack load, as the update packet does. */
    @Override
    public RecipeManager m_7465_() { return recipes; }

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
