// Stand-in for Minecraft 1.20.1: passes with a fixed probability.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.LootContext;

public record LootItemRandomChanceCondition(float probability) implements LootItemCondition {
    public static LootItemCondition.Builder m_81927_(float probability) { return () -> new LootItemRandomChanceCondition(probability); }

    @Override public LootItemConditionType m_7940_() { return LootItemConditionType.BUILT_IN; }
    @Override public boolean test(LootContext context) { return context.m_230907_().m_188501_() < probability; }
}
