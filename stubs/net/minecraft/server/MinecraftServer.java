// Stand-in for Minecraft 1.20.1 + Forge: the integrated server holding the levels, recipes, player list and game rules the mod reads.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final RecipeManager recipeManager = new RecipeManager();
    private final PlayerList playerList = new PlayerList(this);
    private boolean pvp = true;
    private Difficulty difficulty = Difficulty.NORMAL;

    public ServerLevel createLevel(ResourceKey<Level> dimension) {
        ServerLevel level = levels.get(dimension);
        if (level == null) {
            level = new ServerLevel(this, dimension);
            levels.put(dimension, level);
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
        }
        return level;
    }

    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }

    public RecipeManager m_129894_() { return recipeManager; }

    public PlayerList m_6846_() { return playerList; }

    public RegistryAccess m_206579_() { return RegistryAccess.f_243945_; }

    public boolean m_129799_() { return pvp; }

    public void m_129997_(boolean allowed) { pvp = allowed; }

    /**
     * Every profile gets level 0 here, while Minecraft returns the player's operator permission
     * level.
     */
    public int m_129944_(GameProfile profile) { return 0; }

    public Difficulty difficulty() { return difficulty; }

    /**
     * This sets the difficulty unconditionally. Minecraft ignores a locked difficulty unless
     * forced, keeps hardcore worlds at hard and tells the players.
     */
    public void m_7835_(Difficulty difficulty, boolean forced) { this.difficulty = difficulty; }

    /** One server tick: every level ticks, inside the server tick events. */
    public void m_5705_(BooleanSupplier haveTime) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, haveTime, this));
        for (ServerLevel level : levels.values()) level.m_8793_(haveTime);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, haveTime, this));
    }

    /** Logs the players out and unloads the levels (LevelEvent.Unload). */
    public void m_7041_() {
        playerList.m_11314_().forEach(playerList::m_11286_);
        for (ServerLevel level : levels.values()) MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        levels.clear();
    }
}
