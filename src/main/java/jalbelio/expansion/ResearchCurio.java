/*
 * Gives a player random research points when a curio item is used. Each item holds a fixed list of
 * aspect names, taken from one of the TYPES entries or passed in directly. On use, reward raises
 * each named aspect's pool inside one knowledge update. It then sends the gains back as a
 * successful scan result and plays a sound.
 */
package jalbelio.expansion;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

import tc4revival.aspect.TCAspects;
import tc4revival.content.TCSounds;
import tc4revival.network.ScanFeedbackPacket;
import tc4revival.network.TCNetwork;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.ScanRules;

import jalbelio.FutureFeatures;

/** Consumable curio that grants random points to a fixed set of aspect pools. */
public class ResearchCurio extends Item {
    /**
     * Six curio kinds, each mapped to three aspect names. LinkedHashMap keeps them in the order
     * they are put. Each name must resolve through the aspect catalog's require when reward runs.
     */
    public static final Map<String, List<String>> TYPES = new LinkedHashMap<>();

    static {
        TYPES.put("arcane", List.of("ignis", "praecantatio", "potentia"));
        TYPES.put("preserved", List.of("aqua", "victus", "permutatio"));
        TYPES.put("ancient", List.of("terra", "fabrico", "machina"));
        TYPES.put("eldritch", List.of("perditio", "alienis", "tenebrae"));
        TYPES.put("knowledge", List.of("ordo", "cognitio", "sensus"));
        TYPES.put("twisted", List.of("aer", "vitium", "vacuos"));
    }

    private final List<String> aspects;

    public ResearchCurio(List<String> aspects) {
        super(new Properties().m_41497_(Rarity.UNCOMMON));
        // Immutable copy, so later changes to the caller's list do not affect the item, and a null
        // element fails here rather than during use.
        this.aspects = List.copyOf(aspects);
    }

    /**
     * Static so that other code can grant the same reward without an item. The three steps run in
     * order: update the knowledge, send feedback, play the sound.
     */
    public static void reward(ServerPlayer player, List<String> aspects) {
        List<ScanRules.Reward> rewards = KnowledgeSavedData.get(player.m_20194_())
                .update(player.m_20148_(), player.m_217043_()::m_188503_, knowledge -> {
                    ArrayList<ScanRules.Reward> result = new ArrayList<>();
                    // Aspects are handled in list order, and a name that appears twice is rewarded
                    // twice.
                    for (String name : aspects) {
                        var aspect = TCAspects.catalog().require(name);
                        int before = knowledge.poolAmount(aspect);
                        // Requests at least 1 point: 1 plus a random draw with bound 8.
                        knowledge.changePool(aspect, 1 + player.m_217043_().m_188503_(8));
                        // The gain is measured as after minus before rather than from the
                        // requested amount. If changePool limits the pool, the feedback shows what
                        // was actually added.
                        result.add(new ScanRules.Reward(aspect,
                                knowledge.poolAmount(aspect) - before, knowledge.pool(aspect), false));
                    }
                    // The update call hands this immutable list back as rewards.
                    return List.copyOf(result);
                });
        TCNetwork.send(player, ScanFeedbackPacket.from(new ScanRules.Result(
                ScanRules.Status.SUCCESS, Optional.empty(), rewards)));
        // Volume 0.5, pitch 1.
        player.m_9236_().m_6269_(null, player, TCSounds.LEARN.get(), SoundSource.PLAYERS, 0.5f, 1f);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player,
                                                      InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // While the restoration feature group is off, the stack comes back untouched and no reward
        // is given.
        if (!FutureFeatures.Group.RESTORATION.enabled())
            return InteractionResultHolder.m_19098_(stack);
        // Rewards and item use happen only on the server side. The client side falls straight
        // through to the same return.
        if (player instanceof ServerPlayer server) {
            reward(server, aspects);
            // One curio is consumed unless the player's abilities flag is set.
            if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
