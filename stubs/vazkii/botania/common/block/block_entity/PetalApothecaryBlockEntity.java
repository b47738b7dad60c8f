// Stand-in for Botania: the petal apothecary block entity, keeping its fluid.
package vazkii.botania.common.block.block_entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import vazkii.botania.api.block.PetalApothecary;

public class PetalApothecaryBlockEntity extends BlockEntity implements PetalApothecary {
    public static final BlockEntityType<PetalApothecaryBlockEntity> TYPE = BlockEntityType.Builder.m_155273_(PetalApothecaryBlockEntity::new).m_58966_(null);
    private State fluid = State.EMPTY;

    public PetalApothecaryBlockEntity(BlockPos pos, BlockState state) { super(TYPE, pos, state); }
    @Override public State getFluid() { return fluid; }
    @Override public void setFluid(State fluid) { this.fluid = fluid; }
}
