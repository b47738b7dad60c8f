// Stand-in for Pam's HarvestCraft 2 Crops: the mod's entry class, registering the tomato crop, its seed (which plants it) and its produce.
package com.pam.pamhc2crops;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod("pamhc2crops")
public class Pamhc2crops {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "pamhc2crops");
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "pamhc2crops");
    /**
     * A plain vanilla CropBlock with no collision stands for the tomato crop, where Pam's
     * HarvestCraft uses its own crop block class.
     */
    public static final RegistryObject<Block> TOMATO_CROP = BLOCKS.register("tomatocrop", () -> new CropBlock(BlockBehaviour.Properties.m_284310_().m_60955_()));

    public Pamhc2crops() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ITEMS.register("tomatoseeditem", () -> new BlockItem(TOMATO_CROP.get(), new Item.Properties()));
        ITEMS.register("tomatoitem", () -> new Item(new Item.Properties()));
        BLOCKS.register(bus);
        ITEMS.register(bus);
    }
}
