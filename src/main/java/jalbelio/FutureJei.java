/*
 * JEI plugin that, once the runtime is available and RestoredIntegration.hideOldFurnace is true,
 * removes the item registered under OLD_FURNACE from JEI's ingredient list.
 */
package jalbelio;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

import jalbelio.expansion.RestoredIntegration;

@JeiPlugin
public final class FutureJei implements IModPlugin {
    @Override
    public ResourceLocation getPluginUid() {
        return new ResourceLocation("jalbelio:jei");
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime runtime) {
        if (RestoredIntegration.hideOldFurnace()) {
            var old = ForgeRegistries.ITEMS.getValue(RestoredIntegration.OLD_FURNACE);
            // Nothing is removed when the lookup gives null or Items.f_41852_.
            if (old != null && old != Items.f_41852_) {
                runtime.getIngredientManager().removeIngredientsAtRuntime(
                        VanillaTypes.ITEM_STACK, List.of(new ItemStack(old)));
            }
        }
    }
}
