package jalbelio.compat;

import java.util.function.BiFunction;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.hook.build.VolatileDataModifierHook;
import slimeknights.tconstruct.library.modifiers.util.ModifierDeferredRegister;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.SlotType;
import slimeknights.tconstruct.library.tools.nbt.IModDataView;
import slimeknights.tconstruct.library.tools.nbt.IToolContext;
import slimeknights.tconstruct.library.tools.nbt.ToolDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

import jalbelio.FutureFeatures;
import jalbelio.api.tinkers.TinkersSlotViews;

/**
 * Registers the Thaumic Tinkers compatibility modifier.
 * <p>
 * The modifier grants extra upgrade slots based on the tool's material count and the modifier level.
 * Two-material tools receive one slot per level; other tools receive one slot for every two levels,
 * rounded up, capped by the material count.
 */
public final class TinkersCompat {
    /**
     * Matches the id the deferred register produces from the "jalbelio" namespace and the
     * "thaumic" name below, so level lookups find this modifier.
     */
    private static final ModifierId THAUMIC = new ModifierId("jalbelio:thaumic");

    private TinkersCompat() {
    }

    public static void register(IEventBus bus) {
        ModifierDeferredRegister modifiers = ModifierDeferredRegister.create("jalbelio");
        modifiers.register("thaumic", ThaumicModifier::new);
        modifiers.register(bus);
    }

    /**
     * Negative levels count as zero and the result never exceeds the material count. Two materials
     * at level 3 give min(2, 3) = 2; three materials at level 3 give min(3, (3 + 1) / 2) = 2.
     */
    public static int bonusSlots(int materialCount, int modifierLevel) {
        int level = Math.max(0, modifierLevel);
        return Math.min(Math.max(0, materialCount), materialCount == 2 ? level : (level + 1) / 2);
    }

    public static final class ThaumicModifier extends Modifier implements VolatileDataModifierHook {
        @Override
        protected void registerHooks(ModuleHookMap.Builder builder) {
            builder.addHook(this, ModifierHooks.VOLATILE_DATA);
        }

        @Override
        public void addVolatileData(IToolContext tool, ModifierEntry modifier, ToolDataNBT volatileData) {
            // Record the granted amount so later views can tell how far the live pool differs from it.
            int slots = FutureFeatures.Group.TINKERS.enabled()
                    ? bonusSlots(tool.getMaterials().size(), modifier.getLevel()) : 0;
            volatileData.putInt(STORED_SLOTS, slots);
            volatileData.addSlots(SlotType.UPGRADE, slots);
        }
    }

    /**
     * Adjusts the live slot pool by the difference between this mod's persisted grant and the present
     * materials. This grants existing tools upgrades when the config is enabled and revokes stale grants
     * when it is disabled.
     */
    public static IModDataView currentSlots(ToolStack tool, IModDataView volatileData) {
        return TinkersSlotViews.compose(tool, volatileData, baseSlots(tool, volatileData));
    }

    /**
     * Returns the view unchanged when there is nothing to correct, so the common case adds no
     * wrapper.
     */
    private static IModDataView baseSlots(ToolStack tool, IModDataView volatileData) {
        // The shared empty view carries no data to correct, so it passes through untouched.
        if (volatileData == IModDataView.EMPTY) {
            return volatileData;
        }

        int level = tool.getModifiers().getLevel(THAUMIC);
        if (level <= 0) {
            return volatileData;
        }

        int calculated = bonusSlots(tool.getMaterials().size(), level);
        // A tool built before the stored key existed is treated as already holding the calculated
        // grant, so it gets no delta.
        int stored = volatileData.contains(STORED_SLOTS) ? volatileData.getInt(STORED_SLOTS) : calculated;
        // When the feature is disabled the target grant is zero, so a stored grant of 2 yields a
        // delta of -2 and revokes the slots.
        int adjusted = FutureFeatures.Group.TINKERS.enabled() ? calculated : 0;
        // Stored 1 and calculated 2 gives a delta of +1 for an existing tool that gained a level.
        return stored == adjusted ? volatileData : new AdjustedSlots(volatileData, adjusted - stored);
    }

    private static final ResourceLocation STORED_SLOTS = new ResourceLocation("jalbelio:thaumic_slots");

    /**
     * Every read passes through to the wrapped view except the upgrade slot count, which is
     * shifted by delta.
     */
    private record AdjustedSlots(IModDataView delegate, int delta) implements IModDataView {
        @Override
        public <T> T get(ResourceLocation key, BiFunction<CompoundTag, String, T> extractor) {
            return delegate.get(key, extractor);
        }

        @Override
        public boolean contains(ResourceLocation key) {
            return delegate.contains(key);
        }

        @Override
        public boolean contains(ResourceLocation key, int type) {
            return delegate.contains(key, type);
        }

        @Override
        public int getSlots(SlotType type) {
            return delegate.getSlots(type) + (type == SlotType.UPGRADE ? delta : 0);
        }
    }
}
