// Stand-in for Minecraft 1.20.1: a weighted loot entry giving one item (none for an empty entry), its count set by set_count.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public record LootItem(Item item, int weight, List<LootItemCondition> conditions, NumberProvider count) {
    public static Builder m_79579_(ItemLike item) { return () -> new LootItem(item.m_5456_(), 1, List.of(), null); }

    public boolean canRun(LootContext context) { return conditions.stream().allMatch(condition -> condition.test(context)); }

    public void createItemStack(Consumer<ItemStack> output, LootContext context) {
        ItemStack stack = item == null ? ItemStack.f_41583_ : new ItemStack(item, count == null ? 1 : count.m_142683_(context));
        if (!stack.m_41619_()) output.accept(stack);
    }

    @FunctionalInterface
    public interface Builder {
        LootItem m_7512_();
    }
}
