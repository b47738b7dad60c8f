// Stand-in for Minecraft 1.20.1: passes when the context's tool matches an item predicate.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public record MatchTool(ItemPredicate predicate) implements LootItemCondition {
    public static LootItemCondition.Builder m_81997_(ItemPredicate.Builder predicate) { return () -> new MatchTool(predicate.m_45077_()); }

    @Override public LootItemConditionType m_7940_() { return LootItemConditionType.BUILT_IN; }

    @Override
    public boolean test(LootContext context) {
        ItemStack tool = context.m_78953_(LootContextParams.f_81463_);
        return tool != null && predicate.m_45049_(tool);
    }
}
