// Stand-in for Botania: a mana pool charging the mana items lying on it, or draining those that export to pools.
package vazkii.botania.common.block.block_entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import vazkii.botania.api.BotaniaForgeCapabilities;
import vazkii.botania.api.mana.ManaItem;

public class ManaPoolBlockEntity extends BlockEntity {
    public static final BlockEntityType<ManaPoolBlockEntity> TYPE = BlockEntityType.Builder.m_155273_(ManaPoolBlockEntity::new).m_58966_(null);
    public static final int MAX_MANA = 1_000_000;
    private static final int RATE = 1000;
    private int mana;

    public ManaPoolBlockEntity(BlockPos pos, BlockState state) { super(TYPE, pos, state); }
    public int getCurrentMana() { return mana; }
    public void receiveMana(int amount) { mana = Math.max(0, Math.min(MAX_MANA, mana + amount)); }

    /**
     * Only charges or drains mana items lying in the pool's own block space; Botania's pool also
     * turns items into others by mana-infusion recipes, which never happens here.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, ManaPoolBlockEntity pool) {
        for (ItemEntity entity : level.m_45976_(ItemEntity.class, new AABB(pos)))
            entity.m_32055_().getCapability(BotaniaForgeCapabilities.MANA_ITEM).ifPresent(pool::exchange);
    }

    private void exchange(ManaItem item) {
        int before = item.getMana();
        if (item.canReceiveManaFromPool(this) && mana > 0 && before < item.getMaxMana()) {
            item.addMana(Math.min(RATE, Math.min(mana, item.getMaxMana() - before)));
        } else if (item.canExportManaToPool(this) && !item.isNoExport() && mana < MAX_MANA) {
            item.addMana(-Math.min(RATE, Math.min(before, MAX_MANA - mana)));
        }
        receiveMana(before - item.getMana());
        m_6596_();
    }
}
