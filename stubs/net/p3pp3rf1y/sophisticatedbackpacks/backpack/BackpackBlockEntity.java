// Stand-in for Sophisticated Backpacks: a placed backpack, keeping its stack; its upgrades tick with no holder.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.p3pp3rf1y.sophisticatedbackpacks.SophisticatedBackpacks;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;

public class BackpackBlockEntity extends BlockEntity {
    private ItemStack backpack = ItemStack.f_41583_;

    public BackpackBlockEntity(BlockPos pos, BlockState state) { super(SophisticatedBackpacks.BACKPACK_ENTITY.get(), pos, state); }
    /**
     * This stub does not save the stack with the block entity's NBT, unlike the mod, which saves
     * and reloads it.
     */
    public void setBackpack(ItemStack backpack) { this.backpack = backpack; }
    public BackpackWrapper getBackpackWrapper() { return BackpackWrapper.of(backpack); }

    public void tick() {
        if (f_58857_ != null && !f_58857_.f_46443_) getBackpackWrapper().tickUpgrades(null, f_58857_, f_58858_);
    }
}
