/*
 * Sends one CloudJump packet to the server on each fresh press of the key read here. It only sends
 * when a player exists, no screen is open, the m_20096_ check fails and a cloud ring is worn.
 * pressed keeps the last tick's key state so that holding the key does not resend; it is updated
 * every START tick, even when sending is skipped.
 */
package jalbelio.expansion;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "jalbelio", value = Dist.CLIENT)
public final class CloudRingClient {
    private static boolean pressed;

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;
        var minecraft = Minecraft.m_91087_();
        boolean now = minecraft.f_91066_.f_92089_.m_90857_();
        if (minecraft.f_91074_ != null && minecraft.f_91080_ == null && now && !pressed
                && !minecraft.f_91074_.m_20096_() && RestoredAccessories.worn(minecraft.f_91074_, RestoredContent.CLOUD_RING.get()).isPresent())
            ExpansionNetwork.CHANNEL.sendToServer(new ExpansionNetwork.CloudJump());
        pressed = now;
    }

    private CloudRingClient() {}
}
