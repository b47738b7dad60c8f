/*
 * Makes Botania's BaubleItem implement RunicGear. runicEnabled reports true for any stack exactly
 * while the BOTANIA feature group is enabled.
 */
package jalbelio.mixin;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

import tc4revival.content.RunicGear;

import jalbelio.FutureFeatures;

@Pseudo
@Mixin(targets = "vazkii.botania.common.item.equipment.bauble.BaubleItem", remap = false)
public abstract class BotaniaRunicMixin implements RunicGear {
    @Override
    public boolean runicEnabled(ItemStack stack) {
        return FutureFeatures.Group.BOTANIA.enabled();
    }
}
