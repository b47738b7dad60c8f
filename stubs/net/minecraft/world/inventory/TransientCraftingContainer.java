// Stand-in for Minecraft 1.20.1: a crafting grid in memory that tells its menu of changes.
package net.minecraft.world.inventory;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class TransientCraftingContainer extends SimpleContainer implements CraftingContainer {
    private final AbstractContainerMenu menu;
    private final int width;

    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        super(width * height);
        this.menu = menu;
        this.width = width;
    }

    @Override public int m_39347_() { return width; }
    @Override public int m_39346_() { return m_6643_() / width; }
    @Override public List<ItemStack> m_280657_() { return IntStream.range(0, m_6643_()).mapToObj(this::m_8020_).toList(); }
    @Override public void m_6596_() { menu.m_6199_(this); }
}
