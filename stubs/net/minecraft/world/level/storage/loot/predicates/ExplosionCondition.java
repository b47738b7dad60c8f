// Stand-in for Minecraft 1.20.1: survives_explosion, passing always but in an explosion, there with a chance of 1 / radius.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public record ExplosionCondition() implements LootItemCondition {
    @Override public LootItemConditionType m_7940_() { return LootItemConditionType.BUILT_IN; }

    @Override
    public boolean test(LootContext context) {
        Float radius = context.m_78953_(LootContextParams.f_81464_);
        return radius == null || context.m_230907_().m_188501_() <= 1.0F / radius;
    }
}
