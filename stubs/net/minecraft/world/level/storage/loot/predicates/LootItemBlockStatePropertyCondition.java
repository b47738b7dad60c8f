// Stand-in for Minecraft 1.20.1: block_state_property, passing when the broken state is of the block with those property values.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * Only exact property values are matched; Minecraft's predicate also accepts min and max ranges.
 */
public record LootItemBlockStatePropertyCondition(Block block, Map<String, String> properties) implements LootItemCondition {
    @Override public LootItemConditionType m_7940_() { return LootItemConditionType.BUILT_IN; }

    @Override
    public boolean test(LootContext context) {
        BlockState state = context.m_78953_(LootContextParams.f_81461_);
        return state != null && state.m_60713_(block) && properties.entrySet().stream().allMatch(entry -> {
            Property<?> property = block.m_49965_().m_61081_(entry.getKey());
            return property != null && entry.getValue().equals(name(state, property));
        });
    }

    private static <T extends Comparable<T>> String name(BlockState state, Property<T> property) { return property.m_6940_(state.m_61143_(property)); }
}
