// Stand-in for Thaumic Bases: its entry class, registering the advanced alchemical furnace (block, item, block entity).
package tbmodern;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod("thaumicbases")
public final class ThaumicBases {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "thaumicbases");
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "thaumicbases");
    private static final DeferredRegister<BlockEntityType<?>> TYPES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "thaumicbases");
    public static final RegistryObject<Block> FURNACE = BLOCKS.register("advanced_alchemical_furnace", Furnace::new);

    public ThaumicBases() {
        ITEMS.register("advanced_alchemical_furnace", () -> new BlockItem(FURNACE.get(), new Item.Properties()));
        TYPES.register("advanced_alchemical_furnace", () -> AdvancedFurnace.TYPE);
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(bus);
        ITEMS.register(bus);
        TYPES.register(bus);
    }

    private static final class Furnace extends Block implements EntityBlock {
        Furnace() {
            super(BlockBehaviour.Properties.m_284310_());
        }

        @Override
        public BlockEntity m_142194_(BlockPos pos, BlockState state) {
            return new AdvancedFurnace(pos, state);
        }
    }
}
