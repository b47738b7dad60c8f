// Stand-in for Minecraft 1.20.1: the client: its level, player, screen, options and renderers.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static Minecraft instance;
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    /**
     * Never null here; Minecraft leaves it null until a level is joined.
     */
    public MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode();
    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    public final GameRenderer f_91063_ = new GameRenderer();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final ModelManager modelManager = new ModelManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(f_91063_.m_109153_());
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final ResourceManager resourceManager = new ResourceManager() {};

    /**
     * Made on first call here; Minecraft sets its instance when the client starts.
     */
    public static synchronized Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** Opens the screen at the GUI size of an 854x480 window at scale 2; null closes the current one. */
    public void m_91152_(Screen screen) {
        // Unlike Minecraft, the old screen is not told it is removed and null opens no title or
        // death screen.
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, 427, 240);
    }

    /** Single player pauses under a pausing screen. */
    public boolean m_91104_() { return f_91080_ != null && f_91080_.m_7043_(); }

    public RenderBuffers m_91269_() { return renderBuffers; }

    public ItemRenderer m_91291_() { return itemRenderer; }

    public ModelManager m_91304_() { return modelManager; }

    public BlockRenderDispatcher m_91289_() { return blockRenderer; }

    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

    public BlockEntityRenderDispatcher m_167982_() { return blockEntityRenderDispatcher; }

    public EntityModelSet m_167973_() { return entityModels; }

    public ResourceManager m_91098_() { return resourceManager; }
}
