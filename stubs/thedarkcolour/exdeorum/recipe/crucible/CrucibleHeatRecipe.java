// Stand-in for Ex Deorum: a crucible heat source, a block or block tag with its heat value (from JSON; not synced).
package thedarkcolour.exdeorum.recipe.crucible;

import java.util.function.Predicate;

import com.google.gson.JsonObject;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import thedarkcolour.exdeorum.ExDeorum;

public record CrucibleHeatRecipe(ResourceLocation id, Predicate<BlockState> blockPredicate, int heatValue) implements Recipe<Container> {
    public static final RecipeType<CrucibleHeatRecipe> TYPE = new RecipeType<>() { };

    @Override public boolean m_5818_(Container container, Level level) { return false; }
    @Override public ItemStack m_5874_(Container container, RegistryAccess access) { return ItemStack.f_41583_; }
    @Override public boolean m_8004_(int width, int height) { return false; }
    @Override public ItemStack m_8043_(RegistryAccess access) { return ItemStack.f_41583_; }
    @Override public ResourceLocation m_6423_() { return id; }
    @Override public RecipeSerializer<?> m_7707_() { return ExDeorum.CRUCIBLE_HEAT_SOURCE.get(); }
    @Override public RecipeType<?> m_6671_() { return TYPE; }

    /** JSON: {"block_predicate": {"block": id} or {"tag": id}, "heat_value": n}. */
    public static class Serializer implements RecipeSerializer<CrucibleHeatRecipe> {
        @Override
        public CrucibleHeatRecipe m_6729_(ResourceLocation id, JsonObject json) {
            JsonObject predicate = json.getAsJsonObject("block_predicate");
            Predicate<BlockState> test;
            if (predicate.has("tag")) {
                var tag = TagKey.m_203882_(ForgeRegistries.Keys.BLOCKS, new ResourceLocation(predicate.get("tag").getAsString()));
                test = state -> ForgeRegistries.BLOCKS.tags().getTag(tag).contains(state.m_60734_());
            } else {
                var block = new ResourceLocation(predicate.get("block").getAsString());
                test = state -> block.equals(ForgeRegistries.BLOCKS.getKey(state.m_60734_()));
            }
            return new CrucibleHeatRecipe(id, test, json.get("heat_value").getAsInt());
        }

        /**
         * Both network methods throw in this stub, so these recipes cannot be sent to clients,
         * unlike Ex Deorum, whose heat recipes are synced over the network.
         */
        @Override public CrucibleHeatRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) { throw new UnsupportedOperationException(); }
        @Override public void m_6178_(FriendlyByteBuf buffer, CrucibleHeatRecipe recipe) { throw new UnsupportedOperationException(); }
    }
}
