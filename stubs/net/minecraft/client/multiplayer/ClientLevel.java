// Stand-in for Minecraft 1.20.1: the client's copy of a level, ticked by the client.
package net.minecraft.client.multiplayer;

import java.util.function.BooleanSupplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) { super(true, dimension); }

    /** The recipes the server sent: the integrated server's in a single-player game. */
    @Override
    public RecipeManager m_7465_() { return ServerLifecycleHooks.getCurrentServer() == null ? null : ServerLifecycleHooks.getCurrentServer().m_129894_(); }

    /** Advances the level's time. */
    public void m_104726_(BooleanSupplier haveTime) {
        gameTime++;
        dayTime++;
    }

    /** Ticks the entities, then the block entities. */
    public void m_104804_() {
        tickEntities();
        m_46463_();
    }
}
