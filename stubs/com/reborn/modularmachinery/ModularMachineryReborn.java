// Stand-in for Modular Machinery Reborn: the mod's entry class, registering its recipe serializer.
package com.reborn.modularmachinery;

import com.reborn.modularmachinery.recipe.ModRecipeSerializers;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("modular_machinery_reborn")
public class ModularMachineryReborn {
    public ModularMachineryReborn() { ModRecipeSerializers.SERIALIZERS.register(FMLJavaModLoadingContext.get().getModEventBus()); }
}
