/*
 * Registers basic items into the given DeferredRegister under generated names and keeps each
 * RegistryObject in a name-keyed map. stack builds a one-item stack from that map, so it works
 * only after register has run and the registry objects have resolved. Thaumic bee tools are
 * registered first, and the client tint handler is hooked in during the same call.
 */
package jalbelio.compat.bees;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/** Registers the magic bee product items and looks them up by name. */
public final class MagicBeeProducts {
    /**
     * Each primal yields a comb, a propolis and a dust item: 18 items from six names.
     */
    public static final String[] PRIMALS = {"air", "fire", "water", "earth", "order", "chaos"};
    /**
     * Insertion-ordered and keyed by registry name. A repeated name would replace the earlier map
     * entry.
     */
    private static final Map<String, RegistryObject<Item>> ITEMS = new LinkedHashMap<>();

    private MagicBeeProducts() {}

    public static void register(DeferredRegister<Item> items) {
        ThaumicBeeTools.register(items);
        for (String primal : PRIMALS) {
            add(items, "bee_comb_" + primal); add(items, "bee_propolis_" + primal); add(items, "bee_dust_" + primal);
        }
        for (String name : new String[]{"bee_comb_intellect", "bee_comb_temporal", "bee_comb_soul",
                "bee_wax_magic", "bee_wax_soul", "bee_propolis_unstable", "bee_pollen_unusual",
                "bee_pollen_phased", "bee_drop_intellect"}) add(items, name);
        for (String essence : new String[]{"life", "armor", "unstable", "death", "time", "oblivion"})
            add(items, "bee_essence_" + essence);
        add(items, "bee_dimensional_singularity");
        add(items, "bee_drop_enchanted");
        add(items, "bee_lore_fragment");
        add(items, "bee_comb_legacy_forgotten");
        add(items, "bee_wax_amnesic");
        // Runs only on the client. The handler calls stack when the color event fires, and both
        // items it names are added just above.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                LegacyHiveColors.register(FMLJavaModLoadingContext.get().getModEventBus()));
        for (String product : new String[]{"mundane", "molten", "occult", "otherworldly",
                "transmuted", "furtive", "airy", "firey", "watery", "earthy"})
            add(items, "bee_comb_legacy_" + product);
    }

    private static void add(DeferredRegister<Item> items, String name) {
        // Every product is a plain Item with default properties.
        ITEMS.put(name, items.register(name, () -> new Item(new Item.Properties())));
    }

    public static ItemStack stack(String name) {
        RegistryObject<Item> item = ITEMS.get(name);
        // Unknown names throw instead of returning an empty stack.
        if (item == null) throw new IllegalArgumentException("Unknown magic bee product: " + name);
        return new ItemStack(item.get());
    }
}
