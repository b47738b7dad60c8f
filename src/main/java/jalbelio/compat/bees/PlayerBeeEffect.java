/*
 * Bee effect that, every 200 calls, touches each player the housing's genome reaches. It either
 * clears potion effects or grants a timed speed or haste style effect, by Action. The call counter
 * lives in slot 0 of the stored effect data and is reset before players are handled.
 */
package jalbelio.compat.bees;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.genetics.IBeeEffect;
import forestry.api.genetics.IEffectData;
import forestry.api.genetics.IGenome;
import forestry.apiculture.genetics.effects.ThrottledBeeEffect;
import forestry.core.genetics.EffectData;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import jalbelio.FutureFeatures;

public final class PlayerBeeEffect implements IBeeEffect {
    private final Action action;

    public PlayerBeeEffect(Action action) { this.action = action; }

    @Override public boolean isDominant() { return false; }

    @Override
    public IEffectData validateStorage(IEffectData storedData) {
        return storedData instanceof EffectData data && data.getIntSize() >= 1 ? data : new EffectData(1, 0);
    }

    @Override
    public IEffectData doEffect(IGenome genome, IEffectData data, IBeeHousing housing) {
        if (!FutureFeatures.Group.FORESTRY_BEES.enabled()) return data;
        data = validateStorage(data);
        // When f_46443_ is set on the housing's world nothing happens and the counter does not
        // advance.
        if (housing.getWorldObj().f_46443_) return data;
        int ticks = data.getInteger(0);
        if (ticks < 200) {
            data.setInteger(0, ticks + 1);
            return data;
        }
        // Reset happens before the player loop, so a run with no players in range still restarts
        // the 200-call wait.
        data.setInteger(0, 0);
        for (Player player : ThrottledBeeEffect.getEntitiesInRange(genome, housing, Player.class)) {
            // Players for which m_5833_ is true are skipped.
            if (player.m_5833_()) continue;
            if (action == Action.CLEANSE) {
                // Cures the effects that count an Items.f_42455_ stack as a curative item.
                player.curePotionEffects(new ItemStack(Items.f_42455_));
            } else {
                MobEffect effect = action == Action.SPEED ? MobEffects.f_19596_ : MobEffects.f_19598_;
                // SPEED lasts 200 and HASTE 300 in the effect duration's units.
                player.m_7292_(new MobEffectInstance(effect, action == Action.SPEED ? 200 : 300));
            }
        }
        return data;
    }

    public enum Action {SPEED, HASTE, CLEANSE}
}
