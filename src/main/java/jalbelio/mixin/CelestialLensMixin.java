/*
 * After ClientLens.display returns, replaces an empty or unnamed result with a lens packet naming
 * the sky target that CelestialNotes.target reports for the local player. The result stays as it
 * was when there is no player, the restoration feature group is off, the result already has a
 * non-empty name, or target returns null.
 */
package jalbelio.mixin;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.client.ClientLens;
import tc4revival.network.LensPacket;

import jalbelio.FutureFeatures;
import jalbelio.expansion.CelestialNotes;

/** Shows a sky target name in the lens when no named lens display is already present. */
@Mixin(value = ClientLens.class, remap = false)
public abstract class CelestialLensMixin {
    @Inject(method = "display", at = @At("RETURN"), cancellable = true)
    private static void omniverse$skyName(CallbackInfoReturnable<Optional<LensPacket>> result) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null || !FutureFeatures.Group.RESTORATION.enabled()) return;
        // Optional.empty() and a packet whose name string is empty both fall through to be
        // replaced.
        if (result.getReturnValue().filter(packet -> !packet.name().getString().isEmpty()).isPresent()) return;
        String key = CelestialNotes.target(player);
        if (key == null) return;
        // The packet carries the player's level key, a component built from the jalbelio.sky.
        // prefix plus the key (a key of comet yields jalbelio.sky.comet), an empty list and a
        // second component from m_237119_.
        result.setReturnValue(Optional.of(new LensPacket(player.m_9236_().m_46472_().m_135782_(),
                Component.m_237115_("jalbelio.sky." + key), List.of(), Component.m_237119_())));
    }
}
