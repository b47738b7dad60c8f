// Stand-in for Minecraft 1.20.1: one roll of loot (parameters and random source).
package net.minecraft.world.level.storage.loot;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext {
    private final LootParams params;
    private final RandomSource random;

    public LootContext(LootParams params, RandomSource random) {
        this.params = params;
        this.random = random;
    }

    public <T> T m_78953_(LootContextParam<T> param) { return params.m_287251_(param); }
    public RandomSource m_230907_() { return random; }
}
