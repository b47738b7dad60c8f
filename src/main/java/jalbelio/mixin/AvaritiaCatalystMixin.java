/*
 * Patches the Avaritia infinity catalyst recipe so its input list gains or loses the pearl to
 * match the AVARITIA_CATALYST toggle. The mixin keeps the exact ingredient it appended, so a later
 * disable removes only that one and leaves inputs it did not add. Whenever the list changes, the
 * recipe's entry in INGREDIENTS_LOADED is cleared.
 */
package jalbelio.mixin;

import committee.nova.mods.avaritia.common.crafting.recipe.InfinityCatalystCraftRecipe;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

import jalbelio.FeatureRecipeMutation;
import jalbelio.FutureFeatures;

@Mixin(targets = "committee.nova.mods.avaritia.common.crafting.recipe.InfinityCatalystCraftRecipe", remap = false)
public abstract class AvaritiaCatalystMixin implements FeatureRecipeMutation {
    @Shadow
    @Final
    private NonNullList<Ingredient> originalInputs;

    /**
     * Holds the ingredient appended here, or null when none has been added.
     */
    @Unique
    private Ingredient omniverse$addedPearl;

    @Override
    public void omniverse$applyFeatures() {
        boolean enabled = FutureFeatures.Group.AVARITIA_CATALYST.enabled();

        boolean changed = false;

        // Removal runs before the pearl lookup, so it still happens when the item cannot be found.
        if (!enabled && this.omniverse$addedPearl != null) {
            changed = this.originalInputs.remove(this.omniverse$addedPearl);
            this.omniverse$addedPearl = null;
        }

        Item pearl = ForgeRegistries.ITEMS.getValue(new ResourceLocation("jalbelio", "extremely_primordial_pearl"));

        if (pearl == null) return;

        ItemStack pearlStack = new ItemStack(pearl);

        // Nothing is added if any existing input already accepts a pearl stack, so repeated calls
        // create no duplicates, and such a pearl is not tracked for removal.
        if (enabled && this.originalInputs.stream().noneMatch(ingredient -> ingredient.test(pearlStack))) {
            this.omniverse$addedPearl = Ingredient.m_43927_(pearlStack);
            this.originalInputs.add(this.omniverse$addedPearl);
            changed = true;
        }

        // Drop the cached loaded state so the recipe picks up the changed inputs
        if (changed)
            InfinityCatalystCraftRecipe.INGREDIENTS_LOADED.removeBoolean(this);
    }

}
