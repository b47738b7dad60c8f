// Stand-in for Minecraft 1.20.1: an entity's spawn sent to clients.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public record ClientboundAddEntityPacket(int m_131496_, EntityType<?> m_131508_) implements Packet<ClientGamePacketListener> {
    public ClientboundAddEntityPacket(Entity entity) {
        this(entity.m_19879_(), entity.m_6095_());
    }
}
