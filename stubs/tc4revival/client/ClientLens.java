// Stand-in for TC4 revival: what the local player's scanning lens displays now.
package tc4revival.client;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import tc4revival.network.LensPacket;

import thaumcraft.api.research.ScannerViews;

public final class ClientLens {
    public static Optional<LensPacket> display() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        return player == null ? Optional.empty() : ScannerViews.hint(player);
    }
}
