// Stand-in for Forestry: the mod.
package forestry;

import forestry.apiculture.items.ItemBeeGE;
import forestry.apiimpl.ForestryApi;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

@Mod("forestry")
public final class Forestry {
    public Forestry() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        DeferredRegister<Item> items = DeferredRegister.create(ForgeRegistries.ITEMS, "forestry");
        for (ItemBeeGE.Type type : ItemBeeGE.Type.values()) items.register("bee_" + type.name().toLowerCase() + "_ge", () -> new ItemBeeGE(type));
        items.register(bus);
        bus.addListener((FMLCommonSetupEvent event) -> ForestryApi.load());
    }
}
