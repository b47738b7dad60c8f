/*
 * Registers the "revealing_helmet" recipe serializer under "jalbelio" through a deferred register;
 * register must be given the mod event bus before REVEALING_HELMET.get() is used.
 */
package jalbelio;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import jalbelio.recipe.RevealingHelmetRecipe;

public final class FutureRecipes {
    private static final DeferredRegister<RecipeSerializer<?>> TYPES =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "jalbelio");
    public static final RegistryObject<RevealingHelmetRecipe.Serializer> REVEALING_HELMET =
            TYPES.register("revealing_helmet", RevealingHelmetRecipe.Serializer::new);

    public static void register(IEventBus bus) {
        TYPES.register(bus);
    }
}
