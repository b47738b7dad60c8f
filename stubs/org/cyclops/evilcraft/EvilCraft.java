// Stand-in for EvilCraft: the mod's entry class, registering its blood fluid and the items of the dark gem family.
package org.cyclops.evilcraft;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

@Mod("evilcraft")
public class EvilCraft {
    private static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(ForgeRegistries.FLUIDS, "evilcraft");
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "evilcraft");

    public EvilCraft() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        FLUIDS.register("blood", () -> new Fluid(() -> Items.f_41852_));
        // Only the blood fluid and these three items are registered here, whereas EvilCraft
        // registers many more blocks, items and fluids.
        for (String item : new String[] {"dark_gem", "dark_gem_crushed", "garmonbozia"}) ITEMS.register(item, () -> new Item(new Item.Properties()));
        FLUIDS.register(bus);
        ITEMS.register(bus);
    }
}
