// Stand-in for Forge 47: opening menus, entity spawn packets.
package net.minecraftforge.network;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.fml.loading.FMLLoader;

public final class NetworkHooks {
    private NetworkHooks() {
    }

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        // Returns the vanilla add-entity packet; Forge's version also carries the entity's extra
        // spawn data.
        return new ClientboundAddEntityPacket(entity);
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        openScreen(player, provider, buffer -> buffer.m_130064_(pos));
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        extraData.accept(buffer);
        // Opens the vanilla menu, then builds the client screen in the same process on a client
        // dist, whereas Forge sends the extra data to the client in a packet.
        if (player.m_5893_(provider).isPresent() && FMLLoader.getDist().isClient()) openOnClient(player.f_36096_.m_6772_(), player, buffer, provider.m_5446_());
    }

    /** The client builds its copy of the menu from the extra data and opens the screen registered for the menu's type. */
    private static <T extends AbstractContainerMenu> void openOnClient(MenuType<T> type, ServerPlayer player, FriendlyByteBuf buffer, Component title) {
        Minecraft client = Minecraft.m_91087_();
        MenuScreens.getScreenFactory(type, client, player.f_36096_.f_38840_, title).ifPresent(factory -> {
            T menu = type.create(player.f_36096_.f_38840_, player.m_150109_(), buffer);
            player.f_36096_.remote = menu;
            client.m_91152_(factory.m_96214_(menu, player.m_150109_(), title));
        });
    }
}
