/*
 * Makes a goggle helmet count as the head piece in the armor-set check of three Botania armor
 * classes. The injection runs at the head of hasArmorSetItem and only ever sets true. In every
 * other case it returns without touching the callback, so the original method decides. The helmet
 * must be a jalbelio item that implements IGoggles. It must also be an ArmorItem whose m_40401_
 * value is the same instance as that of the armor item the method runs on.
 */
package jalbelio.mixin;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import thaumcraft.api.IGoggles;

import jalbelio.FutureFeatures;

@Pseudo
@Mixin(
        targets = {
                "vazkii.botania.common.item.equipment.armor.manasteel.ManasteelArmorItem",
                "vazkii.botania.common.item.equipment.armor.terrasteel.TerrasteelArmorItem",
                "vazkii.botania.common.item.equipment.armor.elementium.ElementiumArmorItem"
        },
        remap = false
)
public abstract class BotaniaArmorSetMixin {

    // Goggle helmets of the same armor material count towards the Botania armor set.
    @Inject(method = "hasArmorSetItem", at = @At("HEAD"), cancellable = true, remap = false)
    private void omniverse$helmetSet(Player player, EquipmentSlot slot, CallbackInfoReturnable<Boolean> cir) {
        // The feature-group and slot tests come first, so non-head slots and a disabled group
        // never reach the registry lookup.
        if (!FutureFeatures.Group.BOTANIA.enabled()) return;
        if (player == null || slot != EquipmentSlot.HEAD) return;

        ItemStack helm = player.m_6844_(slot);
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(helm.m_41720_());
        if (id == null || !id.m_135827_().equals("jalbelio")) return;
        if (!(helm.m_41720_() instanceof IGoggles)) return;

        // The == comparison needs the very same m_40401_ instance. The cast through Object lets
        // this mixin be treated as the target ArmorItem.
        if (helm.m_41720_() instanceof ArmorItem goggles && goggles.m_40401_() == ((ArmorItem)(Object)this).m_40401_())
            cir.setReturnValue(true);
    }
}
