// Stand-in for Avaritia: the mod's entry class, registering its recipe serializer.
package committee.nova.mods.avaritia;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import committee.nova.mods.avaritia.common.crafting.recipe.InfinityCatalystCraftRecipe;

@Mod("avaritia")
public class Avaritia {
    private static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "avaritia");
    public static final RegistryObject<RecipeSerializer<InfinityCatalystCraftRecipe>> INFINITY_CATALYST =
            SERIALIZERS.register("infinity_catalyst_craft", InfinityCatalystCraftRecipe.Serializer::new);

    public Avaritia() { SERIALIZERS.register(FMLJavaModLoadingContext.get().getModEventBus()); }
}
