/*
 * Essentia jar block that creates CreativeEssentiaTankEntity and ticks it only on the server. Its
 * drop is built from the tank's own item form, so any aspect and filter are kept.
 */
package jalbelio.expansion;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import tc4revival.content.EssentiaJarBlock;

public final class CreativeEssentiaTankBlock extends EssentiaJarBlock {
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CreativeEssentiaTankEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            Level level, BlockState state, BlockEntityType<T> type) {
        // A null ticker on the client side means the jar tick runs only on the server.
        return level.f_46443_
                ? null
                : m_152132_(type, RestoredContent.CREATIVE_TANK_ENTITY.get(),
                        (world, pos, block, jar) -> jar.tick());
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder parameters) {
        // Falls back to a plain tank item when the loot context carries no block entity or one of
        // another type.
        var blockEntity = parameters.m_287159_(LootContextParams.f_81462_);
        return List.of(
                blockEntity instanceof CreativeEssentiaTankEntity tank
                        ? tank.asItem()
                        : new ItemStack(RestoredContent.CREATIVE_TANK_ITEM.get()));
    }
}
