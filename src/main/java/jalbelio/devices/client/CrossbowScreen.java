/*
 * Container screen for CrossbowMenu that paints a 176 by 166 panel from one texture. It overlays a
 * bar sized to the health of the menu's turret and prints the title and inventory labels in a pale
 * tan colour.
 */
package jalbelio.devices.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import jalbelio.devices.CrossbowMenu;

public class CrossbowScreen extends AbstractContainerScreen<CrossbowMenu> {

    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "jalbelio:textures/gui/crossbow.png");

    public CrossbowScreen(
            CrossbowMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // These sizes match the region copied from the texture, and the inventory label position
        // derives from the height: 166 - 94 = 72.
        f_97726_ = 176;
        f_97727_ = 166;
    }

    @Override
    protected void m_7286_(
            GuiGraphics g, float partial, int mouseX, int mouseY) {
        g.m_280218_(TEXTURE, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);

        // health bar, 39 pixels at full health
        int bar = Math.round(39f * f_97732_.turret.m_21223_() /
                f_97732_.turret.m_21233_());
        // For a turret at 10 of 20 health, the width is round(19.5) = 20 pixels. The strip is
        // taken from texture u 192, v 48, is 6 pixels tall and is placed at 68, 59 inside the
        // panel.
        g.m_280218_(TEXTURE, f_97735_ + 68, f_97736_ + 59, 192, 48, bar, 6);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280614_(f_96547_, f_96539_, 8, 6, 0xeed8b4, false);
        g.m_280614_(f_96547_, f_169604_, 8, f_97727_ - 94, 0xeed8b4, false);
    }

    @Override
    public void m_88315_(
            GuiGraphics g, int mouseX, int mouseY, float partial) {
        // The dimmed background goes first so the panel and slots cover it, and tooltips come last
        // so they sit on top of everything.
        m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partial);
        m_280072_(g, mouseX, mouseY);
    }

}
