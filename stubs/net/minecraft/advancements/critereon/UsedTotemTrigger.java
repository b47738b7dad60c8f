// Stand-in for Minecraft 1.20.1: the advancement trigger for using a totem (records the last use; no advancements here).
package net.minecraft.advancements.critereon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class UsedTotemTrigger {
    private ItemStack lastUsed = ItemStack.f_41583_;

    public void m_74431_(ServerPlayer player, ItemStack stack) { lastUsed = stack; }

    public ItemStack lastUsed() { return lastUsed; }
}
