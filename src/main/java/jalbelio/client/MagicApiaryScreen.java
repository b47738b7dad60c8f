/*
 * Draws the magic apiary screen from one texture: a vertical progress bar whose colour column
 * shifts as it fills, up to three boost icons chosen by bit flags in the menu's boosts, and a
 * tooltip with the boost factors when the icons are hovered.
 */
package jalbelio.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import jalbelio.compat.bees.MagicApiaryMenu;

public final class MagicApiaryScreen extends AbstractContainerScreen<MagicApiaryMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("jalbelio:textures/gui/magic_apiary.png");

    public MagicApiaryScreen(MagicApiaryMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        f_97726_ = 176;
        f_97727_ = 190;
        // f_97730_ and f_97731_ give where m_280003_ draws the f_169604_ label.
        f_97731_ = 99;
        f_97730_ = 9;
    }

    @Override protected void m_7286_(GuiGraphics graphics, float partial, int mouseX, int mouseY) {
        graphics.m_280218_(TEXTURE, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
        // Progress is read as a percentage, scaled to the 46-pixel bar and clamped so out-of-range
        // values cannot overdraw: 50 gives 23.
        int amount = Math.max(0, Math.min(46, f_97732_.progress * 46 / 100));
        // The bar's colour column shifts as it fills
        int type = Math.min(4, amount * 5 / 46);
        // Grows upward: with amount 23 the top is at 37 + 46 - 23 = 60 and the source starts 23
        // rows down, so the bottom stays fixed; type 23 * 5 / 46 = 2 picks the column at 180, and
        // a full bar's 5 is capped to 4.
        graphics.m_280218_(TEXTURE, f_97735_ + 21, f_97736_ + 37 + 46 - amount, 176 + type * 2, 46 - amount, 2, amount);
        // Each of bits 1, 2 and 4 draws its own icon independently.
        if ((f_97732_.boosts & 1) != 0) graphics.m_280218_(TEXTURE, f_97735_ + 15, f_97736_ + 17, 176, 71, 9, 13);
        if ((f_97732_.boosts & 2) != 0) graphics.m_280218_(TEXTURE, f_97735_ + 25, f_97736_ + 17, 176, 58, 11, 13);
        if ((f_97732_.boosts & 4) != 0) graphics.m_280218_(TEXTURE, f_97735_ + 37, f_97736_ + 18, 176, 46, 16, 12);
    }

    @Override protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0, false);
    }

    @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partial) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partial);
        m_280072_(graphics, mouseX, mouseY);
        // The 39 by 14 hover box from (15, 17) covers the three icons, which span x 15 to 53 and y
        // 17 to 31.
        if (m_6774_(15, 17, 39, 14, mouseX, mouseY)) {
            // Bits 1 and 2 each switch their value between 1 and 2, bit 4 switches the third
            // between 0.9 and 1.8.
            graphics.m_280557_(f_96547_, Component.m_237110_("omniverse.bees.apiary_boosts",
                    new Object[]{(f_97732_.boosts & 1) != 0 ? 2 : 1, (f_97732_.boosts & 2) != 0 ? 2 : 1,
                    (f_97732_.boosts & 4) != 0 ? 1.8 : 0.9}), mouseX, mouseY);
        }
    }
}
