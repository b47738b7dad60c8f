/*
 * Backpack upgrade that captures an energized node into the item and then, while installed, feeds
 * casting wands with the node's primal vis on each tick. Using an uncaptured single item on an
 * energized node stores the node's positive primal amounts under the "OmniverseNodeCv" tag and
 * removes the block. From then on, the wrapper reads that tag as a per-tick budget and passes it
 * to BackpackVisCharging, first for the backpack and then for the holding player. The tooltip and
 * the container read the same tag through rates.
 */
package jalbelio.compat.backpack;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.ToIntBiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.p3pp3rf1y.sophisticatedbackpacks.Config;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.ITickableUpgrade;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeItemBase;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeType;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;
import tc4revival.client.AspectTooltips;
import tc4revival.content.EnergizedNodeBlockEntity;
import tc4revival.content.NodeConverterBlockEntity;

import jalbelio.FutureFeatures;

public final class EnergizedNodeUpgradeItem extends UpgradeItemBase<EnergizedNodeUpgradeItem.Wrapper> {
    /**
     * Upgrade type whose factory builds a Wrapper for each installed upgrade stack.
     */
    public static final UpgradeType<Wrapper> TYPE = new UpgradeType<>(Wrapper::new);

    public EnergizedNodeUpgradeItem() { super(Config.SERVER.maxUpgradesPerStorage); }
    @Override
    public UpgradeType<Wrapper> getType() {
        return TYPE;
    }

    @Override
    public List<IUpgradeItem.UpgradeConflictDefinition> getUpgradeConflicts() {
        return List.of();
    }

    @Override
    public int getUpgradesPerStorage(String storageType) {
        // Allows at most one of this upgrade per storage, whatever the storage type.
        return 1;
    }

    /**
     * Reads the captured amounts from the stack's tag; the tooltip, the container and the ticking
     * wrapper all go through this.
     */
    public static AspectAmounts rates(ItemStack stack) { return AspectNbt.read(stack.m_41784_(), "OmniverseNodeCv", TCAspects.catalog()).amounts(); }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        ItemStack stack = context.m_43722_();
        // A stack whose m_41613_ is not 1, or one already holding a captured node, is left to
        // other handlers, so each item can capture a node only once.
        if (stack.m_41613_() != 1 || (stack.m_41782_() && stack.m_41783_().m_128441_("OmniverseNodeCv")))
            return InteractionResult.PASS;
        if (!(level.m_7702_(pos) instanceof EnergizedNodeBlockEntity node)) return InteractionResult.PASS;
        // When f_46443_ is set, the use reports SUCCESS without changing anything, and the capture
        // itself runs only when it is clear.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        if (!(context.m_43723_() instanceof ServerPlayer player)) return InteractionResult.FAIL;
        // Capture removes the node like breaking it, so both permission checks and a cancellable
        // BreakEvent must pass first; a cancelled event fails the use.
        if (!level.m_7966_(player, pos) || !player.m_36204_(pos, context.m_43719_(), stack)) return InteractionResult.FAIL;
        BlockState state = level.m_8055_(pos);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) return InteractionResult.FAIL;

        AspectAmounts values = AspectNbt.read(node.m_187482_(), "AEB", TCAspects.catalog()).amounts();
        AspectAmounts permanent = new AspectAmounts();
        // Only primal aspects with a positive amount are kept, so the captured rates never hold
        // non-primal or zero entries.
        for (Aspect aspect : TCAspects.catalog().primals()) if (values.amount(aspect) > 0) permanent.add(aspect, values.amount(aspect));
        NodeConverterBlockEntity converter = level.m_46805_(pos.m_7494_()) && level.m_7702_(pos.m_7494_()) instanceof NodeConverterBlockEntity value ? value : null;
        // The converter's tag is saved before it is reset, so that it can be put back if the node
        // can't be removed.
        CompoundTag previous = converter == null ? null : converter.m_187482_();
        if (converter != null) {
            CompoundTag reset = previous.m_6426_();
            reset.m_128405_("status", 0);
            // The converter is given status 0 and count -1 before the node is removed.
            reset.m_128405_("count", -1);
            converter.m_142466_(reset);
            converter.m_6596_();
        }
        // On a failed removal, the converter gets its saved tag back and the item stays empty.
        if (!level.m_7471_(pos, false)) {
            if (converter != null) { converter.m_142466_(previous); converter.m_6596_(); }
            return InteractionResult.FAIL;
        }
        // The tag is written only after removal succeeded, so a failed capture never leaves a
        // charged item.
        AspectNbt.write(stack.m_41784_(), "OmniverseNodeCv", permanent);
        if (converter != null) level.m_7260_(pos.m_7494_(), converter.m_58900_(), converter.m_58900_(), 2);
        player.m_150109_().m_6596_();
        player.f_36096_.m_38946_();
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {
        super.m_7373_(stack, level, lines, flag);
        // An item without the tag shows only the empty-upgrade line.
        if (!stack.m_41782_() || !stack.m_41783_().m_128441_("OmniverseNodeCv")) { lines.add(Component.m_237115_("omniverse.node_upgrade.empty")); return; }
        // When AspectTooltips.enabled() is true, the per-aspect lines are left out here.
        if (AspectTooltips.enabled()) return;
        AspectAmounts values = rates(stack);
        // Each positive primal rate gets a line in the form of the aspect's name, then the amount,
        // then "cv/t", such as a rate of 5 followed by cv/t.
        for (Aspect aspect : TCAspects.catalog().primals()) if (values.amount(aspect) > 0) lines.add(Component.m_237113_(aspect.displayName() + ": " + values.amount(aspect) + " cv/t"));
    }

    public static final class Wrapper extends UpgradeWrapperBase<Wrapper, EnergizedNodeUpgradeItem> implements ITickableUpgrade {
        @Override
        public boolean isEnabled() {
            // The upgrade acts only while the BACKPACKS group is enabled and the base rule also
            // allows it.
            return FutureFeatures.Group.BACKPACKS.enabled() && super.isEnabled();
        }

        public Wrapper(IStorageWrapper storage, ItemStack upgrade, Consumer<ItemStack> save) { super(storage, upgrade, save); }
        @Override
        public boolean hideSettingsTab() {
            return true;
        }
        public AspectAmounts rates() { return EnergizedNodeUpgradeItem.rates(upgrade); }

        @Override
        public void tick(Entity holder, Level level, BlockPos pos) {
            if (!isEnabled()) return;
            if (level.f_46443_ || !isEnabled()) return;
            // The budget is read again from the upgrade stack on every tick, so each tick starts
            // from the full captured rate and unspent vis is not carried over.
            AspectAmounts budget = rates();
            if (budget.isEmpty()) return;
            // Gives the smaller of what is left and what is asked, then takes that from the
            // budget. For example, with 5 Aer left, a request of 3 yields 3 and leaves 2, and a
            // following request of 4 yields 2.
            ToIntBiFunction<Aspect, Integer> supply = (aspect, requested) -> {
                int available = Math.min(budget.amount(aspect), requested);
                budget.reduce(aspect, available);
                return available;
            };
            BackpackVisCharging.charge(storageWrapper, supply, Integer.MAX_VALUE);
            // Runs after the backpack pass with the same supply, so the holder's own wands get
            // only what the backpack's wands left.
            if (holder instanceof Player player) BackpackVisCharging.chargePlayer(player, supply);
        }
    }
}
