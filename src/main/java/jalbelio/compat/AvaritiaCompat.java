/*
 * Registers two items and a wand-rod update hook for the Avaritia feature group. The pearl always
 * leaves a crafting remainder, the record grants aspect knowledge when used, and setup attaches a
 * vis refill routine to the infinity rod tag. Both the record and the rod hook check
 * FutureFeatures.Group.AVARITIA each time they run, so toggling the group takes effect without
 * registering again.
 */
package jalbelio.compat;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.research.KnowledgeSavedData;

import thaumcraft.api.wands.WandRod;

import jalbelio.FutureFeatures;

public final class AvaritiaCompat {
    private AvaritiaCompat() {}

    public static void register(DeferredRegister<Item> items) {
        // Because hasCraftingRemainingItem always returns true, crafting leaves a remainder, built
        // from the input stack by m_255036_(1), in place of the consumed pearl.
        items.register("extremely_primordial_pearl", () -> new Item(new Item.Properties().m_41487_(1)
                .m_41497_(Rarity.EPIC)) {
            @Override
            public boolean hasCraftingRemainingItem(ItemStack stack) {
                return true;
            }

            @Override
            public ItemStack getCraftingRemainingItem(ItemStack stack) {
                return stack.m_255036_(1);
            }
        });
        items.register("akashic_record", () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC)) {
            @Override
            public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
                ItemStack stack = player.m_21120_(hand);
                // With the group disabled the record does nothing and returns a non-consuming
                // result.
                if (!FutureFeatures.Group.AVARITIA.enabled()) return InteractionResultHolder.m_19098_(stack);
                if (player instanceof ServerPlayer serverPlayer) {
                    // Knowledge is changed only for server players, keyed by m_20148_, and the
                    // lambda calls changePool with 999 for every aspect in the catalog.
                    KnowledgeSavedData.get(serverPlayer.m_20194_()).update(player.m_20148_(), level.f_46441_::m_188503_, knowledge -> {
                        for (Aspect aspect : TCAspects.catalog().all()) knowledge.changePool(aspect, (short) 999);
                        return null;
                    });
                    // The stack shrinks by one only when the f_35937_ flag is unset.
                    if (!player.m_150110_().f_35937_) stack.m_41774_(1);
                }
                return InteractionResultHolder.m_19092_(stack, level.f_46443_);
            }
        });
    }

    public static void setup() {
        WandRod.registerUpdate("thaumicomniverse:infinity", (stack, player) -> {
            // The refill runs only when the group is enabled and the level's f_46443_ flag is
            // false.
            if (!FutureFeatures.Group.AVARITIA.enabled() || player.m_9236_().f_46443_) return;
            // Refill every primal aspect up to the wand's capacity
            if (stack.m_41720_() instanceof CastingWandItem wand) {
                for (Aspect aspect : TCAspects.catalog().primals())
                    wand.addVis(stack, aspect, Math.max(0, wand.capacity(stack) - wand.vis(stack, aspect)), false, true);
            }
        });
    }
}
