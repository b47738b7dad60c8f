// Stand-in for Minecraft 1.20.1: the client side of the play protocol (a type marker here).
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
