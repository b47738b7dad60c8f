/*
 * Base for block entities whose full saved data is mirrored to clients. sync marks the entity
 * changed and, on the server, sends a block update, so clients get the packet built from the
 * update tag.
 */
package jalbelio.devices;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class SyncedDevice extends BlockEntity {
    protected SyncedDevice(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public void sync() {
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            // Flag 2 sends the change to clients without updating neighbours; on the client only
            // the change mark happens.
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
        }
    }

    @Override
    public CompoundTag m_5995_() {
        // By default clients receive all saved data without metadata, which subclasses can trim.
        return m_187482_();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
