/*
 * Client screen for an aspect port menu: six buttons show and toggle the port's sides, and a paged
 * list shows each stored aspect with its amount against the port's capacity. A side click sends
 * the direction's ordinal through f_96541_.f_91072_ with the menu's f_38840_ id. The screen never
 * changes side state itself; m_181908_ re-reads it from f_97732_.port each call and relabels the
 * buttons. The sorted aspect list and the page count are recomputed from the port's contents on
 * every draw, seven aspects per page, and page is pulled back whenever contents shrink.
 */
package jalbelio.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;

import thaumcraft.api.aspects.AspectViews;

import jalbelio.compat.machinery.AspectPort;
import jalbelio.compat.machinery.AspectPortMenu;

public final class AspectPortScreen extends AbstractContainerScreen<AspectPortMenu> {
    /**
     * Indexed by Direction ordinal so the label loop can find each side's button; cleared before
     * rebuilding so repeated m_7856_ calls leave no stale entries.
     */
    private final ArrayList<Button> sides = new ArrayList<>();
    /**
     * Zero-based page index; drawing expects it to lie in 0..maxPage().
     */
    private int page;

    public AspectPortScreen(AspectPortMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Fixed 248 by 238 panel; the fills and centred text below use f_97726_ and f_97727_ as
        // the panel's extent.
        f_97726_ = 248;
        f_97727_ = 238;
    }

    @Override protected void m_7856_() {
        super.m_7856_();
        sides.clear();
        for (Direction direction : Direction.values()) {
            // Ordinals 0..5 fill three columns and two rows, e.g. side 4 sits in column 1, row 1,
            // at offsets 8 + 78 = 86 across and 24 + 22 = 46 down.
            int side = direction.ordinal();
            // The side's ordinal is sent to the server as the button id
            sides.add(m_142416_(Button.m_253074_(Component.m_237119_(), b -> {
                // When f_91072_ is null the click does nothing.
                if (f_96541_.f_91072_ != null) f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, side);
            }).m_252987_(f_97735_ + 8 + side % 3 * 78, f_97736_ + 24 + side / 3 * 22, 76, 20).m_253136_()));
        }
        // Both page buttons clamp; the upper bound calls maxPage() at click time, so it follows
        // the current contents.
        m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> page = Math.max(0, page - 1)).m_252987_(f_97735_ + 8, f_97736_ + 213, 24, 18).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> page = Math.min(maxPage(), page + 1)).m_252987_(f_97735_ + 216, f_97736_ + 213, 24, 18).m_253136_());
    }

    /**
     * Seven rows per page: 15 aspects give (15 - 1) / 7 = 2, so pages 0 to 2; with no aspects, (0
     * - 1) / 7 truncates to 0, leaving one empty page.
     */
    private int maxPage() { return Math.max(0, (f_97732_.port.contents().size() - 1) / 7); }

    @Override protected void m_181908_() {
        super.m_181908_();
        // Pulls the page back if contents shrank since the last click, e.g. page 2 with only 8
        // aspects left becomes page 1.
        page = Math.min(page, maxPage());
        for (Direction direction : Direction.values()) {
            // A bridge absorbs from a single side; other ports toggle each side
            boolean open = f_97732_.port.kind() == AspectPort.Kind.BRIDGE
                    ? f_97732_.port.absorption() == direction : f_97732_.port.enabled(direction);
            sides.get(direction.ordinal()).m_93666_(Component.m_237110_("omniverse.machine.side",
                    new Object[]{Component.m_237115_("omniverse.machine.face." + direction.m_122433_()),
                    Component.m_237115_(open ? "omniverse.machine.on" : "omniverse.machine.off")}));
        }
    }

    @Override protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFF393638);
        graphics.m_280509_(f_97735_ + 2, f_97736_ + 2, f_97735_ + f_97726_ - 2, f_97736_ + f_97727_ - 2, 0xFFC6C6C6);
        // Dark list area below the side buttons, whose second row ends at offset 24 + 22 + 20 =
        // 66.
        graphics.m_280509_(f_97735_ + 7, f_97736_ + 77, f_97735_ + f_97726_ - 7, f_97736_ + 210, 0xFF282528);
        AspectAmounts contents = f_97732_.port.contents();
        // Sorting by tag fixes the order each frame, so an aspect keeps its row and page while
        // amounts change.
        List<Aspect> aspects = contents.aspects().stream().sorted(Comparator.comparing(Aspect::tag)).toList();
        // Only the current page's slice is drawn; row % 7 turns the absolute index into a slot, so
        // row 9 on page 1 lands at 80 + 2 * 18 = 116.
        for (int row = page * 7; row < Math.min(aspects.size(), page * 7 + 7); row++) {
            Aspect aspect = aspects.get(row);
            int y = f_97736_ + 80 + row % 7 * 18;
            graphics.m_280163_(AspectViews.display(aspect).texture(), f_97735_ + 10, y, 0.0F, 0.0F, 16, 16, 16, 16);
            String amount = contents.amount(aspect) + " / " + f_97732_.port.capacity();
            // The name's limit subtracts the same m_92895_ value of the amount string that places
            // the amount, so name and amount share the row.
            graphics.m_280056_(f_96547_, f_96547_.m_92834_(AspectViews.display(aspect).displayName(), f_97726_ - 48 - f_96547_.m_92895_(amount)),
                    f_97735_ + 30, y + 4, 0xFFFFFF, false);
            graphics.m_280056_(f_96547_, amount, f_97735_ + f_97726_ - 12 - f_96547_.m_92895_(amount), y + 4, 0xFFFFFF, false);
        }
        // Shown in place of the list when the port holds no aspects.
        if (aspects.isEmpty()) graphics.m_280614_(f_96547_, Component.m_237115_("omniverse.machine.empty"),
                f_97735_ + 12, f_97736_ + 84, 0xFFFFFF, false);
    }

    @Override protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280056_(f_96547_, f_96547_.m_92854_(f_96539_, f_97726_ - 16).getString(), 8, 8, 0x252025, false);
        // The units label follows the port kind's essentia flag.
        graphics.m_280653_(f_96547_, Component.m_237115_(f_97732_.port.kind().essentia()
                        ? "omniverse.machine.essentia_units" : "omniverse.machine.vis_units"), f_97726_ / 2, 67, 0x333333);
        // Page counter is shown one-based, e.g. 1 / 1 when empty.
        graphics.m_280137_(f_96547_, (page + 1) + " / " + (maxPage() + 1), f_97726_ / 2, 218, 0x333333);
    }

    @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }
}
