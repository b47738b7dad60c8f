/*
 * Lets the Industrial Foregoing Plant Sower take mana beans and plant them as mana pods. A
 * constructor hook widens the input slots' filter so beans can be inserted. A hook at the head of
 * each work tick finds the seed the sower would use at the current target position; if it is a
 * bean, the hook places a pod, copies the bean's first stored aspect onto it, spends one bean and
 * ends the tick itself. Any other case returns without a result, so the sower's own work method
 * runs as usual.
 */
package jalbelio.mixin;

import com.buuz135.industrial.IndustrialForegoing;
import com.buuz135.industrial.block.agriculturehusbandry.tile.PlantSowerTile;
import com.buuz135.industrial.block.tile.IndustrialWorkingTile;
import com.hrznstudio.titanium.component.bundle.LockableInventoryBundle;
import com.hrznstudio.titanium.filter.ItemStackFilter;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.ForgeEventFactory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.aspect.AspectAmounts;
import tc4revival.content.ManaBeanItem;
import tc4revival.content.ManaPodBlockEntity;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;

import jalbelio.FutureFeatures;

// The Plant Sower's sowing side: it already accepts and plants anything
// that is an IPlantable, so the bean only needs to enter the same way. When
// the Industrial group is off this degrades to exactly the wrapped tile.
@Mixin(value = PlantSowerTile.class, remap = false)
public abstract class IndustrialSowerMixin {

    /**
     * Shadows of the sower's own fields and method, read in place: the input inventory, the
     * per-position seed filter, and the energy cost that both gates a bean sowing and is charged
     * for it.
     */
    @Shadow private LockableInventoryBundle<PlantSowerTile> input;
    @Shadow private ItemStackFilter filter;
    @Shadow private int powerPerOperation;

    @Shadow protected abstract int getFilteredSlot(BlockPos pos);

    @Inject(method = "<init>", at = @At("TAIL"), remap = false)
    private void omniverse$acceptBeans(BlockPos pos, BlockState state, CallbackInfo ci) {
        // Running at the constructor's TAIL means this filter is set last and is the one in
        // effect. A stack passes if it is a mana bean while the group is enabled, or if it is a
        // block item whose block is IPlantable.
        input.getInventory().setInputFilter((stack, slot) ->
                (FutureFeatures.Group.INDUSTRIAL.enabled()
                    && stack.m_150930_(TCItems.MANA_BEAN.get()))
                || (stack.m_41720_() instanceof BlockItem bi
                    && bi.m_40614_() instanceof IPlantable));
    }

    /**
     * This is a HEAD injection that can be cancelled: the hook takes over a tick only by setting a
     * return value, and every plain return hands the tick back to the original work method.
     */
    @Inject(method = "work", at = @At("HEAD"), cancellable = true, remap = false)
    private void omniverse$plantBean(CallbackInfoReturnable<IndustrialWorkingTile.WorkAction> cir) {
        if (!FutureFeatures.Group.INDUSTRIAL.enabled()) return;
        PlantSowerTile self = (PlantSowerTile) (Object) this;
        BlockPos pos = self.getPointedBlockPos();
        // Each of these checks must pass before a bean is considered: a server level, a loaded
        // target, an empty target block, and enough energy for one operation.
        if (!(self.m_58904_() instanceof ServerLevel level)
                || !self.isLoaded(pos) || !level.m_46859_(pos) || !self.hasEnergy(powerPerOperation)) {
            return;
        }
        // Each target position has its own filter slot, and an empty filter there means any seed
        // is wanted.
        ItemStack wanted = filter.getFilterSlots()[getFilteredSlot(pos)].getFilter();
        ItemStack seed = ItemStack.f_41583_;
        // This takes the first non-empty slot that matches, so the bean has to win the same scan
        // the sower makes. For example, with an empty filter and slots [empty, wheat seeds, bean],
        // wheat seeds win, and this tick falls through to the normal planting.
        for (int i = 0; i < input.getInventory().getSlots(); i++) {
            ItemStack candidate = input.getInventory().getStackInSlot(i);
            if (!candidate.m_41619_() && (wanted.m_41619_() || ItemStack.m_41656_(candidate, wanted))) {
                seed = candidate;
                break;
            }
        }
        if (!seed.m_150930_(TCItems.MANA_BEAN.get())) return;

        BlockState podState = TCArcane.MANA_POD.get().m_49966_();
        if (!podState.m_60710_(level, pos)) return;
        FakePlayer fake = IndustrialForegoing.getFakePlayer(level);
        if (!level.m_7966_(fake, pos)) return;
        // The snapshot is taken before the block changes, so a cancelled place event can put back
        // whatever was there.
        BlockSnapshot snapshot = BlockSnapshot.create(level.m_46472_(), level, pos);
        if (!level.m_7731_(pos, podState, 3)) return;
        // When the place event is cancelled, the old block is restored and the method returns
        // before the bean is spent or a result is set, so the original work method still runs.
        if (ForgeEventFactory.onBlockPlace(fake, snapshot, Direction.DOWN)) {
            snapshot.restore(true, false);
            return;
        }
        // keep the bean's aspect: a sown pod grows the aspect it was sown with
        AspectAmounts stored = ((ManaBeanItem) TCItems.MANA_BEAN.get()).storedAspects(seed);
        // Only the first stored aspect is applied, and a bean with no stored aspects leaves the
        // pod with its default aspect.
        if (!stored.isEmpty() && level.m_7702_(pos) instanceof ManaPodBlockEntity pod) {
            pod.setAspect(stored.aspects().get(0));
        }
        // The bean is spent only after the pod is in place and the event has allowed it.
        seed.m_41774_(1);
        self.increasePointer();
        // Setting the return value cancels the original method for this tick, so the bean is not
        // planted a second time. The action reports 0.2f and the shadowed energy cost.
        cir.setReturnValue(self.new WorkAction(0.2f, powerPerOperation));
    }
}
