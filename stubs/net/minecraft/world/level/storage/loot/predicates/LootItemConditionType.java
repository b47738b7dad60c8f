// Stand-in for Minecraft 1.20.1: a registered kind of loot condition and its JSON serializer.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.Serializer;

public class LootItemConditionType {
    /** The type of the built-in conditions, which are made in code only. */
    static final LootItemConditionType BUILT_IN = new LootItemConditionType(null);
    private final Serializer<? extends LootItemCondition> serializer;

    public LootItemConditionType(Serializer<? extends LootItemCondition> serializer) { this.serializer = serializer; }

    /**
     * Gives null for BUILT_IN; every Minecraft condition type has a serializer.
     */
    public Serializer<? extends LootItemCondition> m_79331_() { return serializer; }
}
