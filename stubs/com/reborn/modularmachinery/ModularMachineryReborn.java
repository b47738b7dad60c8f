// Stand-in for Modular Machinery Reborn: the mod's entry class, registering its recipe serializer and the controller.
package com.reborn.modularmachinery;

import com.reborn.modularmachinery.block.MachineControllerBlock;
import com.reborn.modularmachinery.block.MachineControllerBlockEntity;
import com.reborn.modularmachinery.recipe.ModRecipeSerializers;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod("modular_machinery_reborn")
public class ModularMachineryReborn {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "modular_machinery_reborn");
    private static final DeferredRegister<BlockEntityType<?>> TYPES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "modular_machinery_reborn");
    public static final RegistryObject<Block> CONTROLLER = BLOCKS.register("controller", MachineControllerBlock::new);
    public static final RegistryObject<BlockEntityType<MachineControllerBlockEntity>> CONTROLLER_ENTITY = TYPES.register("controller",
            () -> BlockEntityType.Builder.m_155273_(MachineControllerBlockEntity::new, CONTROLLER.get()).m_58966_(null));

    public ModularMachineryReborn() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModRecipeSerializers.SERIALIZERS.register(bus);
        BLOCKS.register(bus);
        TYPES.register(bus);
    }
}
