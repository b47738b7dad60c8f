// Stand-in for Minecraft 1.20.1: a weighted loot entry giving one item (none for an empty entry) passed through its functions,
// or, for an alternatives entry, what the first of its children whose conditions hold gives.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public record LootItem(Item item, int weight, List<LootItemCondition> conditions, List<BiFunction<ItemStack, LootContext, ItemStack>> functions,
        List<LootItem> children) {
    public static Builder m_79579_(ItemLike item) { return () -> new LootItem(item.m_5456_(), 1, List.of(), List.of(), List.of()); }

    public boolean canRun(LootContext context) { return conditions.stream().allMatch(condition -> condition.test(context)); }

    public void createItemStack(Consumer<ItemStack> output, LootContext context) {
        for (LootItem child : children) {
            if (child.canRun(context)) {
                child.createItemStack(output, context);
                return;
            }
        }
        ItemStack stack = item == null ? ItemStack.f_41583_ : new ItemStack(item);
        for (var function : functions) stack = function.apply(stack, context);
        if (!stack.m_41619_()) output.accept(stack);
    }

    @FunctionalInterface
    public interface Builder {
        LootItem m_7512_();
    }
}
