// Stand-in for Minecraft 1.20.1: the level and parameters a loot table is rolled with.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;

    private LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params) {
        this.level = level;
        this.params = params;
    }

    public ServerLevel m_287258_() { return level; }
    @SuppressWarnings("unchecked") public <T> T m_287251_(LootContextParam<T> param) { return (T) params.get(param); }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) { this.level = level; }

        public ServerLevel m_287258_() { return level; }

        public <T> Builder m_287286_(LootContextParam<T> param, T value) { params.put(param, value); return this; }
        public <T> Builder m_287289_(LootContextParam<T> param, T value) { return value == null ? this : m_287286_(param, value); }
        @SuppressWarnings("unchecked") public <T> T m_287159_(LootContextParam<T> param) { return (T) params.get(param); }
        /**
         * Unlike Minecraft, whose builder takes a parameter set and throws on missing required or
         * disallowed parameters, this stub checks nothing.
         */
        public LootParams m_287235_() { return new LootParams(level, Map.copyOf(params)); }
    }
}
