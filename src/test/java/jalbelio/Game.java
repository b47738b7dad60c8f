package jalbelio;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.registries.ForgeRegistries;

import standin.Loader;

/** The game the tests act in: the mod loaded once per run through the stand-in loader, with every integration present. */
final class Game {
    /**
     * Started once when the class first loads; every test class shares this loader and its world.
     */
    static final Loader LOADER = Loader.start();

    private Game() {
    }

    static ServerLevel level() {
        return LOADER.overworld();
    }

    /** A player who joined the server, standing at the origin. */
    static ServerPlayer player(String name) {
        // The UUID is derived from the name, so one name always gives the same player id, and
        // tests keep their names distinct.
        ServerPlayer player = new ServerPlayer(LOADER.server(), level(), new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        LOADER.server().m_6846_().placeNewPlayer(player);
        return player;
    }

    /** Runs the action with the feature group switched on or off, then restores the switch. */
    static <T> T with(FutureFeatures.Group group, boolean enabled, Supplier<T> action) {
        // The previous value is restored, not the default, so calls nest: an inner switch puts
        // back the outer one's setting.
        boolean was = group.option().get();
        group.option().set(enabled);
        try {
            return action.get();
        }
        finally {
            // Restored in finally, so a failing assertion inside still leaves the switch as it
            // was.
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
        // LOWEST priority, with cancelled events received, so the list shows each event's final
        // state. The listener is never removed, so the list keeps growing for the rest of the run.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, true, type, seen::add);
        return seen;
    }

    static void tick(int times) {
        for (int i = 0; i < times; i++) level().m_8793_(() -> true);
    }

    static ItemStack stack(String item) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(item)));
    }

    @SuppressWarnings("unchecked")
    static <T> T place(BlockPos pos, String block) {
        level().m_46597_(pos, ForgeRegistries.BLOCKS.getValue(new ResourceLocation(block)).m_49966_());
        // The cast is unchecked, so a wrong type fails only where the caller assigns the result.
        return (T) level().m_7702_(pos);
    }

    static InteractionResult use(ServerPlayer player, ItemStack held, BlockPos pos, Direction face) {
        // The stack goes into the main hand first, so the use acts on the stack the player holds.
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        return player.f_8941_.m_7179_(player, level(), held, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), face, pos, false));
    }
}
