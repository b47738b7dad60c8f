// Stand-in for Minecraft 1.20.1: a loot condition, written to JSON by its registered type.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.Predicate;

import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
    LootItemConditionType m_7940_();

    @FunctionalInterface
    interface Builder {
        LootItemCondition m_6409_();

        default Builder m_81807_() { return () -> new InvertedLootItemCondition(m_6409_()); }
    }
}
