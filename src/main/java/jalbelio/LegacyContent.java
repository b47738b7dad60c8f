/*
 * Holds the mod id and the deferred item register that the compat modules add items to, along with
 * the brass ingot that every setup uses.
 */
package jalbelio;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class LegacyContent {
    public static final String MOD_ID = "jalbelio";
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);
    public static final RegistryObject<Item> BRASS = ITEMS.register("alchemical_brass_ingot",
            () -> new Item(new Item.Properties()));
}
