/*
 * Fills an empty Botania petal apothecary with water when offered at least 1000 units, returning
 * 1000, or 0 if refused; only execute changes the apothecary and marks it changed.
 */
package jalbelio.expansion;

import net.minecraft.world.level.block.entity.BlockEntity;

import vazkii.botania.api.block.PetalApothecary;

final class UrnBotania {
    static int fill(BlockEntity target, int amount, boolean execute) {
        if (amount < 1000 || !(target instanceof PetalApothecary apothecary) || apothecary.getFluid() != PetalApothecary.State.EMPTY)
            return 0;
        if (execute) {
            apothecary.setFluid(PetalApothecary.State.WATER);
            target.m_6596_();
        }
        return 1000;
    }
}
