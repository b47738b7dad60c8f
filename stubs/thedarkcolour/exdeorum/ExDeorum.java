// Stand-in for Ex Deorum: the mod's entry class, registering its recipe serializers.
package thedarkcolour.exdeorum;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import thedarkcolour.exdeorum.recipe.crucible.CrucibleHeatRecipe;

@Mod("exdeorum")
public class ExDeorum {
    private static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "exdeorum");
    public static final RegistryObject<RecipeSerializer<CrucibleHeatRecipe>> CRUCIBLE_HEAT_SOURCE =
            SERIALIZERS.register("crucible_heat_source", CrucibleHeatRecipe.Serializer::new);

    public ExDeorum() { SERIALIZERS.register(FMLJavaModLoadingContext.get().getModEventBus()); }
}
