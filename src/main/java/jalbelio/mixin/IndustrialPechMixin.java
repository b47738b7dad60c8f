/*
 * Runs after Industrial Foregoing's mob imprisonment tool builds an entity from a stack. When
 * toWorld and killMob are both true and the entity is a PechEntity, its Loot tag is replaced by an
 * empty list. The entity is written into a fresh CompoundTag with m_7380_, Loot is overwritten,
 * and m_7378_ reads the tag back. Every other saved value goes through unchanged.
 */
package jalbelio.mixin;

import com.buuz135.industrial.item.MobImprisonmentToolItem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.content.PechEntity;

@Mixin(value = MobImprisonmentToolItem.class, remap = false)
public abstract class IndustrialPechMixin {

    // Duplicated pechs start with an empty loot pack.
    @Inject(method = "getEntityFromStack", at = @At("RETURN"), remap = false)
    private void omniverse$emptyCopiedPack(ItemStack stack, Level level, boolean toWorld, boolean killMob, CallbackInfoReturnable<Entity> cir) {
        if (!killMob || !toWorld || !(cir.getReturnValue() instanceof PechEntity pech)) return;
        CompoundTag nbt = new CompoundTag();
        pech.m_7380_(nbt);
        nbt.m_128365_("Loot", new ListTag());
        pech.m_7378_(nbt);
    }
}
