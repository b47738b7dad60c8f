// Stand-in for Minecraft 1.20.1 with Forge: a creative tab filled by its display items generator.
package net.minecraft.world.item;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.registries.ForgeRegistry;

public class CreativeModeTab {
    private final Builder builder;
    private final Map<ItemStack, TabVisibility> displayItems = new LinkedHashMap<>();

    private CreativeModeTab(Builder builder) { this.builder = builder; }

    public static Builder builder() { return new Builder(); }

    public Component m_40786_() { return builder.title; }
    public ItemStack m_40787_() { return builder.icon.get(); }
    public Collection<ItemStack> m_261235_() { return displayItems.keySet(); }

    /** Rebuilds the contents as when the tab is shown: the generator's output, then the Forge event on every mod bus. */
    public void m_269498_(ItemDisplayParameters parameters) {
        displayItems.clear();
        // Entries go straight into the map here, while Minecraft throws when a generator adds a
        // stack whose count is not 1 or one equal in item and tag to an earlier entry, and leaves
        // out items whose features are disabled.
        builder.generator.m_257865_(parameters, displayItems::put);
        var key = ForgeRegistry.of(Registries.f_279569_).getResourceKey(this).orElse(null);
        standin.Loader.start().postModBuses(modid -> new BuildCreativeModeTabContentsEvent(this, key, displayItems));
    }

    public record ItemDisplayParameters(boolean hasPermissions) {
    }

    public enum TabVisibility {
        PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY
    }

    @FunctionalInterface
    public interface Output {
        void m_246267_(ItemStack stack, TabVisibility visibility);

        default void m_246326_(ItemLike item) { m_246267_(new ItemStack(item), TabVisibility.PARENT_AND_SEARCH_TABS); }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }

    public static class Builder {
        private Component title = Component.m_237119_();
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator generator = (parameters, output) -> { };

        public Builder m_257941_(Component title) { this.title = title; return this; }
        public Builder m_257737_(Supplier<ItemStack> icon) { this.icon = icon; return this; }
        public Builder m_257501_(DisplayItemsGenerator generator) { this.generator = generator; return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }
}
