/*
 * Sets up the channel whose only message is an empty cloud-jump request sent from client to
 * server, which the server applies to the sending player.
 */
package jalbelio.expansion;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ExpansionNetwork {
    /**
     * Both sides must report protocol version "1"; a peer with any other value is refused the
     * channel.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("jalbelio:expansion"), () -> "1", "1"::equals, "1"::equals);

    private ExpansionNetwork() {
    }

    public static void register() {
        // Message id 0, client to server only. CloudJump carries no data, so the encoder writes
        // nothing and the decoder makes a fresh instance; register must run before any CloudJump
        // is sent.
        CHANNEL.messageBuilder(CloudJump.class, 0, NetworkDirection.PLAY_TO_SERVER)
                .encoder((message, buffer) -> {
                })
                .decoder(buffer -> new CloudJump())
                .consumerMainThread((message, context) -> {
                    ServerPlayer player = context.get().getSender();
                    // A null sender skips the jump, but the packet is still marked handled.
                    if (player != null) {
                        RestoredAccessories.cloudJump(player);
                    }
                    context.get().setPacketHandled(true);
                })
                .add();
    }

    public record CloudJump() {
    }
}
