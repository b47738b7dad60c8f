/*
 * Recipe condition with id "jalbelio:feature" that keeps a recipe only while its feature group is
 * enabled. register first defers the id through FeatureRecipes, then adds a common-setup listener
 * that registers the serializer inside enqueueWork, so the registration runs on the main thread.
 * register needs the mod event bus from FMLJavaModLoadingContext, so it must be called while that
 * context is active.
 */
package jalbelio;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import thaumcraft.api.config.FeatureRecipes;

public record FeatureRecipeCondition(FutureFeatures.Group group) implements ICondition {
    private static final ResourceLocation ID = new ResourceLocation("jalbelio:feature");

    public static void register() {
        FeatureRecipes.deferCondition(ID);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(
                (FMLCommonSetupEvent event) ->
                        event.enqueueWork(() -> CraftingHelper.register(new Codec())));
    }

    @Override
    public ResourceLocation getID() {
        return ID;
    }

    @Override
    public boolean test(IContext context) {
        // The condition context is not consulted; only the group's config decides.
        return this.group.enabled();
    }

    private static class Codec implements IConditionSerializer<FeatureRecipeCondition> {
        @Override
        public ResourceLocation getID() {
            return ID;
        }

        @Override
        public void write(JsonObject json, FeatureRecipeCondition value) {
            json.addProperty("group", value.group.name());
        }

        @Override
        public FeatureRecipeCondition read(JsonObject json) {
            // "group" must hold an exact constant name such as "RAILCRAFT", or valueOf throws.
            return new FeatureRecipeCondition(FutureFeatures.Group.valueOf(json.get("group").getAsString()));
        }
    }
}
