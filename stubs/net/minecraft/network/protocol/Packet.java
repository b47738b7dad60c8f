// Stand-in for Minecraft 1.20.1: a network packet for a kind of listener (only built here, never sent).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
