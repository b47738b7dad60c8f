// Stand-in for Ex Deorum: the mod's entry class, registering its recipe serializers, witch water and the lava crucible.
package thedarkcolour.exdeorum;

import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import thedarkcolour.exdeorum.block.LavaCrucibleBlock;
import thedarkcolour.exdeorum.blockentity.LavaCrucibleBlockEntity;
import thedarkcolour.exdeorum.recipe.crucible.CrucibleHeatRecipe;

/**
 * Only one entry is registered in each of these four registers, while Ex Deorum itself registers
 * many more blocks, items and recipe serializers.
 */
@Mod("exdeorum")
public class ExDeorum {
    private static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "exdeorum");
    private static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(ForgeRegistries.FLUIDS, "exdeorum");
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "exdeorum");
    private static final DeferredRegister<BlockEntityType<?>> TYPES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "exdeorum");
    public static final RegistryObject<RecipeSerializer<CrucibleHeatRecipe>> CRUCIBLE_HEAT_SOURCE =
            SERIALIZERS.register("crucible_heat_source", CrucibleHeatRecipe.Serializer::new);
    public static final RegistryObject<Fluid> WITCH_WATER = FLUIDS.register("witch_water", () -> new Fluid(() -> Items.f_41852_));
    public static final RegistryObject<Block> LAVA_CRUCIBLE = BLOCKS.register("lava_crucible", LavaCrucibleBlock::new);
    public static final RegistryObject<BlockEntityType<LavaCrucibleBlockEntity>> LAVA_CRUCIBLE_ENTITY = TYPES.register("lava_crucible",
            () -> BlockEntityType.Builder.m_155273_(LavaCrucibleBlockEntity::new, LAVA_CRUCIBLE.get()).m_58966_(null));

    public ExDeorum() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        SERIALIZERS.register(bus);
        FLUIDS.register(bus);
        BLOCKS.register(bus);
        TYPES.register(bus);
    }
}
