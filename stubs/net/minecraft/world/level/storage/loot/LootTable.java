// Stand-in for Minecraft 1.20.1 with Forge: a loot table of pools, rolled into item stacks.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;

import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable f_79105_ = new LootTable(List.of(), new JsonObject());
    private final List<LootPool> pools;
    final JsonObject json;

    LootTable(List<LootPool> pools, JsonObject json) {
        this.pools = pools;
        this.json = json;
    }

    public void addPool(LootPool pool) {
        if (pools.stream().anyMatch(present -> present == pool || present.name != null && present.name.equals(pool.name))) throw new RuntimeException("Attempted to add a duplicate pool to loot table: " + pool.name);
        pools.add(pool);
    }

    /**
     * Forge also applies global loot modifiers to the rolled items, but this stub returns the
     * pools' rolls unmodified.
     */
    public List<ItemStack> m_287195_(LootParams params) {
        LootContext context = new LootContext(params, params.m_287258_().m_213780_());
        List<ItemStack> items = new ArrayList<>();
        for (LootPool pool : pools) {
            pool.addRandomItems(stack -> {
                while (stack.m_41613_() > stack.m_41741_()) items.add(stack.m_41620_(stack.m_41741_()));
                items.add(stack);
            }, context);
        }
        return items;
    }
}
