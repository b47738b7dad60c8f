/*
 * Adds the EssentiaSmelter interface to the class named by the string target, reading and draining
 * its shadowed contents field. @Pseudo lets the mixin be skipped rather than fail when that class
 * is absent.
 */
package jalbelio.mixin;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;

import thaumcraft.api.aspects.EssentiaSmelter;

/** Exposes the Advanced Furnace, when installed, as an essentia smelter. */
@Pseudo
@Mixin(targets = "tbmodern.AdvancedFurnace", remap = false)
public abstract class BasesSmelterMixin implements EssentiaSmelter {
    @Shadow private AspectAmounts contents;
    @Shadow private boolean alumentum;

    /**
     * Hands out the result of copy() rather than the field itself.
     */
    @Override public AspectAmounts smeltedAspects() { return contents.copy(); }

    /**
     * The interval drops from 40 to 20 while alumentum is set.
     */
    @Override public int exportInterval() { return alumentum ? 20 : 40; }

    @Override public int extractSmelted(Aspect aspect, int count, boolean simulate) {
        // Clamps to zero through the stored amount: a count of 10 with 6 stored gives 6, and a
        // negative count or a null aspect gives 0.
        int amount = aspect == null ? 0 : Math.min(Math.max(0, count), contents.amount(aspect));
        // With simulate set, the same amount is returned but nothing is removed and m_6596_ is not
        // called.
        if (amount > 0 && !simulate) {
            contents.remove(aspect, amount);
            ((BlockEntity) (Object) this).m_6596_();
        }
        return amount;
    }
}
