/*
 * Runs on the server while a player uses a thaumometer and rewards them for holding the view on a
 * sky target for 20 consecutive ticks. target classifies the view as the sun, a moon keyed by
 * index, or stars keyed by the facing direction, and TRACKING counts the consecutive ticks on that
 * target for each player. A completed lock needs paper in the main inventory list. It then grants
 * TYPES' aspects once per target, recorded in persisted NBT, and turns at most one sheet of paper
 * into that target's note per game day. Logout and server stop clear the counters.
 */
package jalbelio.expansion;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.content.TCItems;

import jalbelio.FutureFeatures;

/// Server-side thaumometer target locks on the sun, moons and stars, rewarding research and notes.
@Mod.EventBusSubscriber(modid = "jalbelio")
public final class CelestialNotes {
    /**
     * The keys must match every string target can return, because use looks up TYPES by that
     * string without checking for null.
     */
    public static final Map<String, List<String>> TYPES = new LinkedHashMap<>();
    private static final Map<UUID, Lock> TRACKING = new HashMap<>();

    static {
        TYPES.put("sun", List.of("ignis", "lux", "potentia"));
        TYPES.put("stars_north", List.of("ordo", "cognitio", "alienis"));
        TYPES.put("stars_east", List.of("aer", "volatus", "sensus"));
        TYPES.put("stars_south", List.of("perditio", "tenebrae", "vacuos"));
        TYPES.put("stars_west", List.of("terra", "spiritus", "iter"));
        String[][] moons = {
            {"aqua", "sano", "victus"},
            {"aqua", "permutatio", "auram"},
            {"aqua", "vitreus", "lux"},
            {"aqua", "mortuus", "tenebrae"},
            {"aqua", "vacuos", "alienis"},
            {"aqua", "gelum", "spiritus"},
            {"aqua", "sensus", "cognitio"},
            {"aqua", "motus", "potentia"}
        };
        // This produces keys moon_0 through moon_7, one for each row.
        for (int i = 0; i < moons.length; i++) TYPES.put("moon_" + i, List.of(moons[i]));
    }

    private record Lock(String target, int ticks) {}

    @SubscribeEvent
    public static void use(LivingEntityUseItemEvent.Tick event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !event.getItem().m_150930_(TCItems.THAUMOMETER.get())
                || !FutureFeatures.Group.RESTORATION.enabled()) return;
        var target = target(player);
        if (target == null) {
            TRACKING.remove(player.m_20148_());
            return;
        }
        var current = TRACKING.get(player.m_20148_());
        // The count continues only on the same target and only while the player's counter checked
        // here exceeds 1; any other case restarts at 1. Looking away resets the count through the
        // null branch above.
        int ticks = current != null && target.equals(current.target()) && player.m_21252_() > 1 ? current.ticks() + 1 : 1;
        TRACKING.put(player.m_20148_(), new Lock(target, ticks));
        if (ticks < 20) return;
        // The entry is dropped when a lock completes, so a further reward needs another 20 ticks.
        TRACKING.remove(player.m_20148_());
        if (player.m_150109_().f_35974_.stream().noneMatch(stack -> stack.m_150930_(Items.f_42516_))) {
            player.m_5810_();
            return;
        }
        var data = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        var firstKey = "OmniSkySeen_" + target;
        // Each target's first-seen flag is a separate key, so research is rewarded once per target
        // per player.
        if (!data.m_128471_(firstKey)) {
            ResearchCurio.reward(player, TYPES.get(target));
            data.m_128379_(firstKey, true);
        }
        // Game time divided into 24000-tick days; for example, 50000 falls on day 2.
        long day = Math.floorDiv(player.m_9236_().m_46468_(), 24000L);
        // Converts the first paper stack it finds. The day is stamped only after a note is made,
        // and a note that does not fit in the inventory is dropped at the player's position.
        if (!data.m_128441_("OmniSkyDay") || data.m_128454_("OmniSkyDay") != day) for (int i = 0; i < player.m_150109_().f_35974_.size(); i++) {
            ItemStack paper = player.m_150109_().m_8020_(i);
            if (!paper.m_150930_(Items.f_42516_)) continue;
            var note = new ItemStack(RestoredContent.NOTES.get(target).get());
            paper.m_41774_(1);
            if (!player.m_150109_().m_36054_(note)) player.m_36176_(note, false);
            data.m_128356_("OmniSkyDay", day);
            break;
        }
        // Writes the persisted compound back under its key so the changes are kept even if it was
        // newly created.
        player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, data);
        player.m_5810_();
    }

    public static String target(Player player) {
        var level = player.m_9236_();
        // Requires the look vector's y to be at least 0.15, roughly 8.6° above the horizon, and
        // the ray must reach its end without hitting any block outline.
        if (!level.m_6042_().f_223549_() || level.m_46722_(1) > 0.2F) return null;
        var look = player.m_20154_();
        if (look.f_82480_ < 0.15) return null;
        var start = player.m_146892_();
        // The ray length is at least 256, and it extends 32 past the level's height limit measured
        // from the eye.
        var end = start.m_82549_(look.m_82490_(Math.max(256, level.m_151558_() - start.f_82480_ + 32)));
        if (level.m_45547_(new ClipContext(start, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player))
                .m_6662_() != HitResult.Type.MISS) return null;
        double angle = level.m_46942_(1) * Math.PI * 2D;
        // The sun's direction is derived from the celestial angle, and the moon lies opposite it.
        // A dot product above 0.985 means the view is within about 10° of the body.
        var sun = new Vec3(-Math.sin(angle), Math.cos(angle), 0);
        if (sun.f_82480_ > 0 && look.m_82526_(sun) > 0.985) return "sun";
        if (sun.f_82480_ < 0 && look.m_82526_(sun.m_82490_(-1)) > 0.985) return "moon_" + level.m_46941_();
        // At night, any clear view that is not on the moon counts as stars in the player's facing
        // direction; in daytime, a view away from the sun yields null.
        if (sun.f_82480_ < 0) return "stars_" + player.m_6350_().m_122433_();
        return null;
    }

    @SubscribeEvent public static void logout(PlayerEvent.PlayerLoggedOutEvent event) { TRACKING.remove(event.getEntity().m_20148_()); }
    @SubscribeEvent public static void stopped(ServerStoppedEvent event) { TRACKING.clear(); }

    private CelestialNotes() {}
}
