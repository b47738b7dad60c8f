// Stand-in for Minecraft 1.20.1: the client's game mode; menu button clicks are the packets it would send, recorded.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

public class MultiPlayerGameMode {
    public record ButtonClick(int containerId, int buttonId) {}

    /** Button clicks sent to the server, in order. */
    public final List<ButtonClick> sent = new ArrayList<>();

    public void m_105208_(int containerId, int buttonId) { sent.add(new ButtonClick(containerId, buttonId)); }
}
