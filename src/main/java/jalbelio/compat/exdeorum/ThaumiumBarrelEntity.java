/*
 * Extends the base barrel so a barrel holding exactly one bucket of water or witch water can take
 * one of a few specific items, by hand or through the item capability, and either replace its
 * contents with an output item or start a countdown to spawn an entity. While a summon id is
 * stored, the wrapped item and fluid handlers refuse transfers, and the base ticker, fluid mixing
 * and fluid transforms are skipped. The tick method counts down on the server, shows particles on
 * the client, and after zero tries to place the entity beside the barrel, clearing the summon only
 * on success. Summon state travels in NBT and in the visual sync buffer.
 */
package jalbelio.compat.exdeorum;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.registries.ForgeRegistries;

import thedarkcolour.exdeorum.blockentity.BarrelBlockEntity;

// Barrel that, on top of the normal barrel behaviour, turns a full bucket of water or witch water plus
// certain items into a delayed mob summon or a converted item; the item and fluid capabilities are guarded
// while a summon is pending.
public class ThaumiumBarrelEntity extends BarrelBlockEntity {
    /**
     * Shared ticker for the base barrel behaviour, run by tick only while no summon is pending.
     */
    private static final BarrelBlockEntity.Ticker NATIVE_TICKER = new BarrelBlockEntity.Ticker();
    private static final ResourceLocation WITCH_WATER = new ResourceLocation("exdeorum:witch_water");
    /**
     * Remaining countdown before spawning; convert sets it to 1000 and loading clamps it to
     * 0..1000.
     */
    private int summonTicks;
    /**
     * Entity id waiting to be spawned, or empty when idle; isSummoning reads only this, so every
     * guard below keys on it.
     */
    private String summon = "";
    /**
     * Wrappers handed out in place of the base handlers; they are invalidated together with the
     * base caps and rebuilt in reviveCaps.
     */
    private LazyOptional<IItemHandler> items = LazyOptional.of(Inputs::new);
    private LazyOptional<IFluidHandler> fluids = LazyOptional.of(FluidsGuard::new);

    public ThaumiumBarrelEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    @Override
    public BlockEntityType<?> m_58903_() {
        return ExDeorumCompat.BARREL_ENTITY.get();
    }

    public boolean isSummoning() {
        return !summon.isEmpty();
    }

    /**
     * Goes through super so the wrappers are bypassed; throws IllegalStateException if the base
     * entity offers no handler.
     */
    private IItemHandler nativeItems() {
        return super.getCapability(ForgeCapabilities.ITEM_HANDLER, null).orElseThrow(IllegalStateException::new);
    }

    private IFluidHandler nativeFluids() {
        return super.getCapability(ForgeCapabilities.FLUID_HANDLER, null).orElseThrow(IllegalStateException::new);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // Item and fluid requests from any side get the guarded wrappers; all other capabilities
        // come from the base.
        if (cap == ForgeCapabilities.ITEM_HANDLER) return items.cast();
        if (cap == ForgeCapabilities.FLUID_HANDLER) return fluids.cast();
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        items.invalidate();
        fluids.invalidate();
    }

    @Override
    public void reviveCaps() {
        super.reviveCaps();
        items = LazyOptional.of(Inputs::new);
        fluids = LazyOptional.of(FluidsGuard::new);
    }

    @Override
    public boolean hasNoSolids() {
        // A pending summon counts as holding solids, so the base logic treats the barrel as
        // occupied.
        return !isSummoning() && super.hasNoSolids();
    }

    @Override
    public void tryInWorldFluidMixing() {
        if (!isSummoning()) super.tryInWorldFluidMixing();
    }

    @Override
    public void updateFluidTransform() {
        if (!isSummoning()) super.updateFluidTransform();
    }

    /**
     * Returns an "item:"-prefixed registry id for an item output, a bare entity id for a summon,
     * or "" for no conversion. The tank must hold exactly one bucket, so 999 or 1001 mB gives "",
     * and the base check must report no solids.
     */
    private String conversion(ItemStack stack) {
        if (f_58857_ == null || !ExDeorumCompat.enabled() || isSummoning() || !super.hasNoSolids()
                || getTank().getFluidAmount() != FluidType.BUCKET_VOLUME) return "";
        Fluid fluid = getTank().getFluid().getFluid();
        // The freezing doll needs plain water, so it is tested before the witch water check
        // rejects every other fluid.
        if (fluid == Fluids.f_76193_ && ExDeorumCompat.FREEZING_DOLL != null
                && stack.m_150930_(ExDeorumCompat.FREEZING_DOLL.get())) return "thermal:blizz";
        if (!WITCH_WATER.equals(ForgeRegistries.FLUIDS.getKey(fluid))) return "";
        if (stack.m_150930_(ExDeorumCompat.PECH_DOLL.get())) return "thaumcraft:pech";
        if (stack.m_150930_(Items.f_41999_)) return "item:thaumcraft:obsidian_totem";
        // The bee trap is matched by its registry key rather than by an item reference.
        if (new ResourceLocation("jalbelio:bee_trap").equals(ForgeRegistries.ITEMS.getKey(stack.m_41720_()))) {
            return "item:jalbelio:infused_bee_trap";
        }
        return "";
    }

    private void convert(String result) {
        // Uses the base handler directly, because the wrapper would refuse the drain once the
        // summon has been set.
        nativeFluids().drain(FluidType.BUCKET_VOLUME, IFluidHandler.FluidAction.EXECUTE);
        // Clears the base transform state so a half-finished transform does not continue on the
        // emptied barrel.
        this.progress = 0;
        this.currentTransformRecipe = null;
        if (result.startsWith("item:")) {
            // substring(5) strips the five characters of "item:", so
            // "item:thaumcraft:obsidian_totem" becomes "thaumcraft:obsidian_totem", placed as a
            // single item in slot 0.
            Item output = ForgeRegistries.ITEMS.getValue(new ResourceLocation(result.substring(5)));
            ((IItemHandlerModifiable) nativeItems()).setStackInSlot(0, new ItemStack(output));
        } else {
            summon = result;
            summonTicks = 1000;
        }
        markUpdated();
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // A pending summon swallows the interaction so the base use logic never runs.
        if (isSummoning()) return InteractionResult.m_19078_(level.f_46443_);
        ItemStack held = player.m_21120_(hand);
        String result = conversion(held);
        if (!result.isEmpty()) {
            // The conversion and the one-item cost apply only on the server; the held stack
            // shrinks unless the player's ability flag checked here is set.
            if (!level.f_46443_) {
                convert(result);
                if (!player.m_150110_().f_35937_) held.m_41774_(1);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        return super.use(level, player, hand);
    }

    public void tick() {
        if (!isSummoning()) {
            NATIVE_TICKER.tick(f_58857_, f_58858_, m_58900_(), this);
            return;
        }
        // With compat disabled, a pending summon freezes: neither the base ticker nor the
        // countdown runs.
        if (!ExDeorumCompat.enabled()) return;
        if (f_58857_.f_46443_) {
            // The random bound drops from 20 to 5 once the countdown reaches zero, so particles
            // become more frequent while the spawn is being attempted.
            if (f_58857_.f_46441_.m_188503_(summonTicks > 0 ? 20 : 5) == 0) {
                f_58857_.m_7106_(summon.equals("thermal:blizz") ? ParticleTypes.f_175821_ : ParticleTypes.f_123771_,
                        f_58858_.m_123341_() + 0.2 + f_58857_.f_46441_.m_188500_() * 0.6D,
                        f_58858_.m_123342_() + 1, f_58858_.m_123343_() + 0.2 + f_58857_.f_46441_.m_188500_() * 0.6D,
                        0, 0.02, 0);
            }
        } else if (summonTicks > 0) {
            // Starting from 1000, this reaches zero after 1000 server ticks; markUpdated fires
            // only at zero so clients learn the countdown finished.
            summonTicks--;
            this.m_6596_();
            if (summonTicks == 0) markUpdated();
        } else {
            // On peaceful difficulty, and also for an unknown id below, the summon stays pending
            // and is retried every tick.
            if (f_58857_.m_46791_() == Difficulty.PEACEFUL) return;
            ResourceLocation id = new ResourceLocation(summon);
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.containsKey(id) ? ForgeRegistries.ENTITY_TYPES.getValue(id) : null;
            if (type == null) return;
            Entity entity = type.m_20615_(f_58857_);
            if (entity == null) return;
            // Walks positions between the offsets (-1,-1,-1) and (1,1,1) around the barrel.
            for (BlockPos pos : BlockPos.m_121940_(f_58858_.m_7918_(-1, -1, -1), f_58858_.m_7918_(1, 1, 1))) {
                // Each position must pass both world checks and a random check with bound 10, so a
                // tick may find no spot and simply try again next tick.
                if (f_58857_.m_46805_(pos) && f_58857_.m_6857_().m_61937_(pos) && f_58857_.f_46441_.m_188503_(10) == 0) {
                    entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                            f_58857_.f_46441_.m_188501_() * 360, 0);
                    if (f_58857_.m_45786_(entity) && !f_58857_.m_46855_(entity.m_20191_())) {
                        if (entity instanceof Mob mob) mob.m_6518_((ServerLevel) f_58857_, f_58857_.m_6436_(pos),
                                MobSpawnType.TRIGGERED, null, null);
                        // The summon is cleared only if adding the entity succeeds. The loop stops
                        // at the first fitting spot either way, so a failed add is retried next
                        // tick with a fresh entity.
                        if (f_58857_.m_7967_(entity)) {
                            summon = "";
                            summonTicks = 0;
                            markUpdated();
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Written after the base data under these two keys, which the load method below reads
        // back.
        tag.m_128359_("thaumicSummon", summon);
        tag.m_128405_("thaumicSummonTicks", summonTicks);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        summon = tag.m_128461_("thaumicSummon");
        // Clamping keeps a bad saved value within the 0..1000 countdown range, so negative values
        // load as 0.
        summonTicks = Math.max(0, Math.min(1000, tag.m_128451_("thaumicSummonTicks")));
        super.m_142466_(tag);
    }

    @Override
    public void writeVisualData(FriendlyByteBuf buffer) {
        super.writeVisualData(buffer);
        // Write order must match readVisualData: base data, then summon string, then ticks.
        buffer.m_130070_(summon);
        buffer.m_130130_(summonTicks);
    }

    @Override
    public void readVisualData(FriendlyByteBuf buffer) {
        super.readVisualData(buffer);
        summon = buffer.m_130277_();
        summonTicks = buffer.m_130242_();
    }

    /**
     * One-slot view over the base item handler that routes conversion items to convert instead of
     * storing them.
     */
    private final class Inputs implements IItemHandler {
        @Override
        public int getSlots() { return 1; }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return nativeItems().getStackInSlot(slot);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // A wrong slot, a pending summon or an empty stack is refused by returning the stack
            // unchanged.
            if (slot != 0 || isSummoning() || stack.m_41619_()) return stack;
            String result = conversion(stack);
            if (result.isEmpty()) return nativeItems().insertItem(slot, stack, simulate);
            if (!simulate) convert(result);
            // A conversion takes exactly one item, so inserting 16 obsidian returns 15; a
            // simulated call reports this without converting.
            return stack.m_255036_(stack.m_41613_() - 1);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            // Nothing can be pulled out while a summon is pending.
            return isSummoning() ? ItemStack.f_41583_ : nativeItems().extractItem(slot, amount, simulate);
        }

        @Override
        public int getSlotLimit(int slot) {
            return nativeItems().getSlotLimit(slot);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Conversion items are accepted even where the base handler would reject them.
            return !isSummoning() && (!conversion(stack).isEmpty() || nativeItems().isItemValid(slot, stack));
        }
    }

    /**
     * Mirrors the base tank but blocks filling and draining while a summon is pending.
     */
    private final class FluidsGuard implements IFluidHandler {
        @Override
        public int getTanks() { return 1; }

        @Override
        public FluidStack getFluidInTank(int tank) {
            return nativeFluids().getFluidInTank(tank);
        }

        @Override
        public int getTankCapacity(int tank) { return FluidType.BUCKET_VOLUME; }

        @Override
        public boolean isFluidValid(int tank, FluidStack stack) {
            return !isSummoning() && nativeFluids().isFluidValid(tank, stack);
        }

        @Override
        public int fill(FluidStack stack, IFluidHandler.FluidAction action) {
            return isSummoning() ? 0 : nativeFluids().fill(stack, action);
        }

        @Override
        public FluidStack drain(FluidStack stack, IFluidHandler.FluidAction action) {
            return isSummoning() ? FluidStack.EMPTY : nativeFluids().drain(stack, action);
        }

        @Override
        public FluidStack drain(int amount, IFluidHandler.FluidAction action) {
            return isSummoning() ? FluidStack.EMPTY : nativeFluids().drain(amount, action);
        }
    }
}
