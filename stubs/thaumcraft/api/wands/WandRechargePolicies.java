// Stand-in for TC4 revival API: vetoes that stop wands from being recharged.
package thaumcraft.api.wands;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class WandRechargePolicies {
    private static final Map<ResourceLocation, Predicate<ItemStack>> VETOES = new LinkedHashMap<>();

    public static void registerVeto(ResourceLocation id, Predicate<ItemStack> veto) { VETOES.put(id, veto); }
    public static boolean vetoed(ItemStack wand) { return VETOES.values().stream().anyMatch(veto -> veto.test(wand)); }
}
