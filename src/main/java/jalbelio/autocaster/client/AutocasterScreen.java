/*
 * Shows the autocaster menu on the client in a 175×232 panel. Four target buttons and one on/off
 * button send their button ids to the server, which applies them in the menu's button handler. The
 * screen then reads the turret's target flags, health, range and enabled state straight from the
 * menu's client-side entity. When a casting wand is in the first slot, it draws one vis bar per
 * primal aspect, sorted by tag. The hover check uses the same sort and spacing so tooltips line up
 * with the bars.
 */
package jalbelio.autocaster.client;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;

import jalbelio.autocaster.AutocasterMenu;

public class AutocasterScreen extends AbstractContainerScreen<AutocasterMenu> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("jalbelio:textures/gui/autocaster.png");

    public AutocasterScreen(AutocasterMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The panel size sets where leftPos and topPos fall, and every widget and draw offset
        // below is measured from those two.
        this.f_97726_ = 175;
        this.f_97727_ = 232;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        for (int bit = 0; bit < 4; bit++) {
            // The loop index is copied into a local so each anonymous button keeps its own bit.
            int key = bit;
            m_142416_(new AbstractButton(f_97735_ + 90, f_97736_ + 13 + bit * 14, 83, 12,
                    Component.m_237115_("jalbelio.autocaster.target." + bit)) {
                @Override
                public void m_5691_() {
                    if (f_96541_.f_91072_ != null) {
                        // Only the button id is sent; the checkbox redraws once the turret's
                        // synced target flags change.
                        f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, key);
                    }
                }

                @Override
                protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partial) {
                    // The check sprite comes from u = 192, at v = 24 when the target is on and v =
                    // 16 when it is off.
                    graphics.m_280218_(TEXTURE, m_252754_(), m_252907_() + 1, 192,
                            f_97732_.turret.targets(key) ? 24 : 16, 8, 8);
                    // The label is drawn at 0.7 scale and turns pale yellow while hovered.
                    small(graphics, m_6035_(), m_252754_() + 12, m_252907_() + 1,
                            m_198029_() ? 0xFFFFBB : 0xFFFFFF, 0.7F);
                }

                @Override
                protected void m_168797_(NarrationElementOutput output) {
                    m_168802_(output);
                }
            });
        }
        // The wide bottom button sends id 4, which the menu treats as the on/off toggle.
        m_142416_(Button.m_253074_(Component.m_237115_("jalbelio.autocaster.toggle"), button -> {
            if (f_96541_.f_91072_ != null) {
                f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, 4);
            }
        }).m_252987_(f_97735_ + 8, f_97736_ + 214, 159, 18).m_253136_());
    }

    /**
     * Translating before scaling keeps (x, y) in screen pixels, and the pop restores the pose for
     * later drawing.
     */
    private void small(GuiGraphics graphics, Component text, int x, int y, int color, float scale) {
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0.0F);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        graphics.m_280614_(f_96547_, text, 0, 0, color, false);
        graphics.m_280168_().m_85849_();
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Only the title is drawn, 12 px above the panel; the player inventory label is not drawn.
        graphics.m_280614_(f_96547_, f_96539_, 8, -12, 0xFFFFFF, false);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partial, int mouseX, int mouseY) {
        graphics.m_280218_(TEXTURE, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
        // The bar width is 39 × health / maxHealth, rounded; for example, 15 of 20 health gives
        // 29.25, drawn as 29 px.
        int health = Math.round(39.0F * f_97732_.turret.m_21223_() / f_97732_.turret.m_21233_());
        graphics.m_280218_(TEXTURE, f_97735_ + 24, f_97736_ + 59, 192, 48, health, 6);
        // An 18×18 region of the texture is copied to the battery slot's position.
        graphics.m_280218_(TEXTURE, f_97735_ + 64, f_97736_ + 28, 7, 83, 18, 18);
        small(graphics, Component.m_237115_("jalbelio.autocaster.eu"),
                f_97735_ + 64, f_97736_ + 48, 0xCCCCCC, 0.65F);
        small(graphics, Component.m_237110_("jalbelio.autocaster.range",
                (int) f_97732_.turret.attackRange()), f_97735_ + 24, f_97736_ + 9, 0xFFFFFF, 0.6F);
        ItemStack stack = f_97732_.m_38853_(0).m_7993_();
        if (stack.m_41720_() instanceof CastingWandItem wand) {
            // Sorting by tag fixes the column order, so bars and hover regions match whatever
            // order the catalogue uses.
            List<Aspect> aspects = TCAspects.catalog().primals().stream()
                    .sorted(Comparator.comparing(Aspect::tag)).toList();
            for (int index = 0; index < aspects.size(); index++) {
                Aspect aspect = aspects.get(index);
                int x = f_97735_ + 8 + 27 * index;
                int stored = wand.vis(stack, aspect);
                int capacity = wand.capacity(stack);
                graphics.m_280509_(x, f_97736_ + 173, x + 23, f_97736_ + 193, 0xFF252329);
                // The long product avoids int overflow; for example, stored 2500 of capacity 5000
                // gives a 9 px fill, and a capacity of 0 or less draws an empty bar.
                int height = capacity <= 0 ? 0 : (int) (18L * stored / capacity);
                graphics.m_280509_(x + 1, f_97736_ + 192 - height, x + 22, f_97736_ + 192,
                        0xFF000000 | aspect.color());
                // Vis is shown divided by 100 to one decimal place, so 2500 reads "25.0".
                small(graphics, Component.m_237113_(String.format(Locale.ROOT, "%.1f",
                        stored / 100.0F)), x, f_97736_ + 197, 0xFFFFFF, 0.65F);
            }
        }
        // Active is drawn in green and paused in orange.
        small(graphics, Component.m_237115_(f_97732_.turret.enabled()
                        ? "jalbelio.autocaster.active" : "jalbelio.autocaster.paused"),
                f_97735_ + 8, f_97736_ + 68, f_97732_.turret.enabled() ? 0x99FF99 : 0xFFCC77, 0.75F);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partial) {
        // The background is dimmed first, then the panel and slots are drawn, then item tooltips,
        // so the custom tooltips below appear on top.
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partial);
        m_280072_(graphics, mouseX, mouseY);
        // Hover coordinates are relative to the panel, and the slot hints only show while that
        // slot is empty.
        if (m_6774_(36, 29, 16, 16, mouseX, mouseY) && f_97732_.m_38853_(0).m_7993_().m_41619_()) {
            graphics.m_280557_(f_96547_, Component.m_237115_("jalbelio.autocaster.wand_slot"), mouseX, mouseY);
        }
        if (m_6774_(65, 29, 16, 16, mouseX, mouseY) && f_97732_.m_38853_(1).m_7993_().m_41619_()) {
            graphics.m_280557_(f_96547_, Component.m_237115_("jalbelio.autocaster.battery_slot"), mouseX, mouseY);
        }
        ItemStack wandStack = f_97732_.m_38853_(0).m_7993_();
        if (wandStack.m_41720_() instanceof CastingWandItem wand) {
            List<Aspect> aspects = TCAspects.catalog().primals().stream()
                    .sorted(Comparator.comparing(Aspect::tag)).toList();
            for (int i = 0; i < aspects.size(); i++) {
                // Each 23×35 hover area covers one bar and its number, spaced 27 px apart like the
                // bars drawn in the background.
                if (m_6774_(8 + i * 27, 173, 23, 35, mouseX, mouseY)) {
                    Aspect aspect = aspects.get(i);
                    graphics.m_280557_(f_96547_, Component.m_237115_("tc.aspect." + aspect.tag())
                            .m_130946_(String.format(Locale.ROOT, " %.2f / %.2f",
                                    wand.vis(wandStack, aspect) / 100.0F, wand.capacity(wandStack) / 100.0F)),
                            mouseX, mouseY);
                }
            }
        }
    }
}
