// Stand-in for Botania: its entry class, registering the three helmets other mods craft with.
package vazkii.botania.forge;

import net.minecraft.world.item.Item;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import vazkii.botania.common.item.equipment.armor.elementium.ElementiumHelmItem;
import vazkii.botania.common.item.equipment.armor.manasteel.ManasteelHelmItem;
import vazkii.botania.common.item.equipment.armor.terrasteel.TerrasteelHelmItem;

@Mod("botania")
public class ForgeCommonInitializer {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "botania");

    /**
     * Only these three helmets are registered, whereas Botania registers its full set of items.
     */
    public ForgeCommonInitializer() {
        ITEMS.register("manasteel_helmet", () -> new ManasteelHelmItem(new Item.Properties()));
        ITEMS.register("elementium_helmet", () -> new ElementiumHelmItem(new Item.Properties()));
        ITEMS.register("terrasteel_helmet", () -> new TerrasteelHelmItem(new Item.Properties()));
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
