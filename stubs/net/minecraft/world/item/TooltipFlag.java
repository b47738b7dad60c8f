// Stand-in for Minecraft 1.20.1: whether advanced tooltips are shown.
package net.minecraft.world.item;

@FunctionalInterface
public interface TooltipFlag {
    boolean m_7050_();
}
