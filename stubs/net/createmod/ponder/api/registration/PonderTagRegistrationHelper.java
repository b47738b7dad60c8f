// Stand-in for Ponder: registers tags (calls kept in PonderIndex.TAGS).
package net.createmod.ponder.api.registration;

import java.util.List;

import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class PonderTagRegistrationHelper<T> {
    public final class Builder {
        private final List<Object> tag;

        Builder(ResourceLocation id) { tag = PonderIndex.TAGS.computeIfAbsent(id, key -> new java.util.ArrayList<>()); }

        private Builder put(Object... entry) { tag.add(List.of(entry)); return this; }
        public Builder addToIndex() { return put("index"); }
        public Builder title(String value) { return put("title", value); }
        public Builder description(String value) { return put("description", value); }
        public Builder item(Item item, boolean useAsIcon, boolean addToTag) { return put("item", item, useAsIcon, addToTag); }
        public Builder add(T component) { return put("component", component); }
        public void register() { put("registered"); }
    }

    public Builder registerTag(ResourceLocation id) { return new Builder(id); }

    public Builder addToTag(ResourceLocation tag) { return new Builder(tag); }
}
