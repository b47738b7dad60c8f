// Stand-in for Minecraft 1.20.1: the negation of another loot condition.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.LootContext;

public record InvertedLootItemCondition(LootItemCondition term) implements LootItemCondition {
    @Override public LootItemConditionType m_7940_() { return LootItemConditionType.BUILT_IN; }
    @Override public boolean test(LootContext context) { return !term.test(context); }
}
