package jalbelio;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;

import standin.Loader;

/** The game the tests act in: the mod loaded once per run through the stand-in loader, with every integration present. */
final class Game {
    static final Loader LOADER = Loader.start();

    private Game() {
    }

    static ServerLevel level() {
        return LOADER.overworld();
    }

    /** A player who joined the server, standing at the origin. */
    static ServerPlayer player(String name) {
        ServerPlayer player = new ServerPlayer(LOADER.server(), level(), new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        LOADER.server().m_6846_().placeNewPlayer(player);
        return player;
    }

    /** Runs the action with the feature group switched on or off, then restores the switch. */
    static <T> T with(FutureFeatures.Group group, boolean enabled, Supplier<T> action) {
        boolean was = group.option().get();
        group.option().set(enabled);
        try {
            return action.get();
        }
        finally {
            group.option().set(was);
        }
    }

    static void with(FutureFeatures.Group group, boolean enabled, Runnable action) {
        with(group, enabled, () -> {
            action.run();
            return null;
        });
    }

    /** The events of that type posted on the game bus from now on, as the last listener sees them (cancelled ones too). */
    static <T extends Event> List<T> record(Class<T> type) {
        List<T> seen = new ArrayList<>();
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, true, type, seen::add);
        return seen;
    }
}
