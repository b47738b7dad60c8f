// Stand-in for Minecraft 1.20.1: a block entity's update tag sent to clients.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Keeps an empty tag as is; Minecraft's packet stores null instead.
 */
public record ClientboundBlockEntityDataPacket(BlockPos m_131705_, BlockEntityType<?> m_195642_, CompoundTag m_131708_) implements Packet<ClientGamePacketListener> {
    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity entity) {
        return new ClientboundBlockEntityDataPacket(entity.m_58899_(), entity.m_58903_(), entity.m_5995_());
    }
}
