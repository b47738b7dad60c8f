// Stand-in for GregTech CEu: the mod's entry class; loads the @GTAddon classes and, when registration starts, runs the material phase.
package com.gregtechceu.gtceu;

import java.util.ArrayList;
import java.util.List;

import org.objectweb.asm.Type;

import com.gregtechceu.gtceu.api.GTCEuAPI;
import com.gregtechceu.gtceu.api.addon.GTAddon;
import com.gregtechceu.gtceu.api.addon.IGTAddon;
import com.gregtechceu.gtceu.api.data.chemical.material.event.MaterialEvent;
import com.gregtechceu.gtceu.api.data.chemical.material.event.MaterialRegistryEvent;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import standin.Loader;

/**
 * Registers no blocks, items or machines of its own, unlike GregTech CEu; it only loads addons and
 * runs the material phase.
 */
@Mod("gtceu")
public class GTCEu {
    public static final List<IGTAddon> ADDONS = new ArrayList<>();

    public GTCEu() throws ReflectiveOperationException {
        for (var data : ModList.get().getAllScanData())
            for (var found : data.getAnnotations())
                if (found.annotationType().equals(Type.getType(GTAddon.class)))
                    ADDONS.add((IGTAddon) Class.forName(found.clazz().getClassName()).getConstructor().newInstance());
        FMLJavaModLoadingContext.get().getModEventBus().addListener((RegisterEvent event) -> {
            if (!event.getRegistryKey().equals(ForgeRegistries.Keys.BLOCKS)) return;
            ADDONS.forEach(IGTAddon::initializeAddon);
            GTCEuAPI.materialManager.createRegistry("gtceu");
            Loader.start().postModBuses(modid -> new MaterialRegistryEvent());
            Loader.start().postModBuses(modid -> new MaterialEvent());
            GTCEuAPI.materialManager.freeze();
        });
    }
}
