// Stand-in for Minecraft 1.20.1: a widget pressed by clicking, drawn as a button texture with its message.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public abstract class AbstractButton extends AbstractWidget {
    private static final ResourceLocation WIDGETS = new ResourceLocation("minecraft", "textures/gui/widgets.png");

    public AbstractButton(int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }

    public abstract void m_5691_();

    @Override
    public void m_5716_(double mouseX, double mouseY) { m_5691_(); }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // One plain region is blitted from the texture's left edge; vanilla nine-slices the button
        // texture to fit any width.
        graphics.m_280218_(WIDGETS, m_252754_(), m_252907_(), 0, !f_93623_ ? 46 : m_198029_() ? 86 : 66, f_93618_, f_93619_);
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), m_252754_() + f_93618_ / 2,
                m_252907_() + (f_93619_ - 8) / 2, f_93623_ ? 0xffffff : 0xa0a0a0);
    }
}
