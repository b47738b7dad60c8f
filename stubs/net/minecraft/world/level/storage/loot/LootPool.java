// Stand-in for Minecraft 1.20.1 with Forge: a named pool of weighted entries, rolled some times under conditions.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class LootPool {
    final String name;
    private final List<LootItem> entries;
    private final List<LootItemCondition> conditions;
    private final NumberProvider rolls;

    LootPool(String name, List<LootItem> entries, List<LootItemCondition> conditions, NumberProvider rolls) {
        this.name = name;
        this.entries = entries;
        this.conditions = conditions;
        this.rolls = rolls;
    }

    public static Builder m_79043_() { return new Builder(); }

    /**
     * Unlike vanilla, no bonus rolls or luck-adjusted quality weights apply, pool functions are
     * not run, and a random number is drawn even when only one entry can run, where vanilla takes
     * that entry without drawing.
     */
    void addRandomItems(Consumer<ItemStack> output, LootContext context) {
        if (!conditions.stream().allMatch(condition -> condition.test(context))) return;
        for (int roll = rolls.m_142683_(context); roll > 0; roll--) {
            List<LootItem> candidates = entries.stream().filter(entry -> entry.canRun(context)).toList();
            int pick = candidates.isEmpty() ? -1 : context.m_230907_().m_188503_(Math.max(1, candidates.stream().mapToInt(LootItem::weight).sum()));
            for (LootItem entry : candidates) {
                if ((pick -= entry.weight()) < 0) {
                    entry.createItemStack(output, context);
                    break;
                }
            }
        }
    }

    public static class Builder {
        private final List<LootItem> entries = new ArrayList<>();
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private NumberProvider rolls = ConstantValue.m_165692_(1);
        private String name;

        public Builder name(String name) { this.name = name; return this; }
        public Builder m_165133_(NumberProvider rolls) { this.rolls = rolls; return this; }
        public Builder m_79080_(LootItemCondition.Builder condition) { conditions.add(condition.m_6409_()); return this; }
        public Builder m_79076_(LootItem.Builder entry) { entries.add(entry.m_7512_()); return this; }
        public LootPool m_79082_() { return new LootPool(name, List.copyOf(entries), List.copyOf(conditions), rolls); }
    }
}
