// Stand-in for Sophisticated Backpacks: its entry class, registering the backpack item, its placed block and block entity.
package net.p3pp3rf1y.sophisticatedbackpacks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlockEntity;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;

@Mod("sophisticatedbackpacks")
public class SophisticatedBackpacks {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "sophisticatedbackpacks");
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "sophisticatedbackpacks");
    private static final DeferredRegister<BlockEntityType<?>> TYPES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "sophisticatedbackpacks");
    /**
     * Only this one backpack item is registered here, with 27 inventory slots and 1 upgrade slot.
     * The mod itself registers several backpack tiers.
     */
    public static final RegistryObject<Item> BACKPACK = ITEMS.register("backpack", () -> new BackpackItem(27, 1));
    /** A placed backpack: it keeps the backpack stack in its block entity. */
    public static final RegistryObject<Block> BACKPACK_BLOCK = BLOCKS.register("backpack", () -> new BaseEntityBlock(BlockBehaviour.Properties.m_284310_()) {
        @Override public BackpackBlockEntity m_142194_(BlockPos pos, BlockState state) { return new BackpackBlockEntity(pos, state); }
    });
    public static final RegistryObject<BlockEntityType<BackpackBlockEntity>> BACKPACK_ENTITY = TYPES.register("backpack",
            () -> BlockEntityType.Builder.m_155273_(BackpackBlockEntity::new, BACKPACK_BLOCK.get()).m_58966_(null));

    public SophisticatedBackpacks() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ITEMS.register(bus);
        BLOCKS.register(bus);
        TYPES.register(bus);
    }
}
