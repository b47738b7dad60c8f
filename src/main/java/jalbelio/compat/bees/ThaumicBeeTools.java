/*
 * Registers thaumium-tier tools and a family of hive frames with a deferred item register. The
 * scoop and grafter take a tier value and their repair-material test from ThaumiumToolTier, and
 * they speed up blocks in their Forestry tags. Each frame variant is one MagicFrame built from
 * five numbers, which it turns into a bee modifier once and hands out only while the FORESTRY_BEES
 * feature group is enabled.
 */
package jalbelio.compat.bees;

import forestry.api.ForestryTags;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IMutation;
import forestry.apiculture.items.ItemHiveFrame;
import forestry.apiculture.items.ItemScoop;
import forestry.arboriculture.items.ItemGrafter;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.DeferredRegister;

import tc4revival.content.ThaumiumToolTier;

import thaumcraft.api.IRepairable;
import thaumcraft.api.IRepairableExtended;

import jalbelio.FutureFeatures;

/** Thaumium utility tools and bee-frame factories. */
public final class ThaumicBeeTools {

    private ThaumicBeeTools() {}

    /**
     * Each entry pairs a name with a supplier, so items are built when the register fires.
     * MagicFrame takes durability, mutation, lifespan, production and decay in that order. For
     * example, the oblivion frame's lifespan of 0.0001 makes aging 10000 times faster, and the
     * temporal frame's 2.5 cuts it to 0.4 times.
     */
    public static void register(DeferredRegister<Item> items) {
        items.register("thaumium_scoop", Scoop::new);
        items.register("thaumium_grafter", Grafter::new);
        items.register("bee_frame_magic", MagicFrame::new);
        items.register("bee_frame_resilient", () ->
                new MagicFrame(800, 1f, 1f, 2f, 0.5f));
        items.register("bee_frame_gentle", () ->
                new MagicFrame(200, 0.7f, 1.5f, 1.4f, 0.01f));
        items.register("bee_frame_metabolic", () ->
                new MagicFrame(130, 1.8f, 1, 1.2f, 1));
        items.register("bee_frame_necrotic", () ->
                new MagicFrame(280, 1, 0.3f, 0.75f, 1.2f));
        items.register("bee_frame_temporal", () ->
                new MagicFrame(300, 1.0f, 2.5f, 1, 0.8f));
        items.register("bee_frame_oblivion", () ->
                new MagicFrame(50, 1.0f, 0.0001f, 0, 1.0F));
    }

    public static final class Scoop extends ItemScoop implements IRepairable {
        public Scoop() { super(30); }

        /**
         * Both tools read this value and their repair-material test from the shared thaumium tier,
         * so changing the tier changes both.
         */
        @Override public int m_6473_() {
            return ThaumiumToolTier.INSTANCE.m_6601_();
        }

        @Override public boolean m_6832_(ItemStack stack, ItemStack material) {
            return ThaumiumToolTier.INSTANCE.m_6282_().test(material);
        }

        @Override public float m_8102_(ItemStack stack, BlockState block) {
            // Blocks in the scoop's Forestry tag return 4.8 and every other block returns 1.
            return block.m_204336_(ForestryTags.Blocks.MINEABLE_SCOOP) ? 4.8f : 1f;
        }
    }

    public static final class Grafter extends ItemGrafter implements IRepairableExtended {
        public Grafter() { super(15); }

        @Override public int m_6473_() {
            return ThaumiumToolTier.INSTANCE.m_6601_();
        }

        @Override public boolean m_6832_(ItemStack stack, ItemStack material) {
            return ThaumiumToolTier.INSTANCE.m_6282_().test(material);
        }

        @Override public float m_8102_(ItemStack stack, BlockState block) {
            return block.m_204336_(ForestryTags.Blocks.MINEABLE_GRAFTER) ? 4.8f : 1f;
        }

        /**
         * Returns false and does nothing unless stack.m_41768_() holds. Otherwise it passes 0.6
         * times the square of level to m_36399_, so level 3 gives 5.4.
         */
        @Override public boolean doRepair(ItemStack stack, Player player, int level) {
            if (!stack.m_41768_()) return false;
            player.m_36399_(0.6f * level * level);
            return true;
        }
    }

    public static final class MagicFrame extends ItemHiveFrame {
        /**
         * Overrides nothing, so every call falls through to the interface's default methods.
         */
        private static final IBeeModifier INACTIVE = new IBeeModifier() { };

        private final IBeeModifier modifier;
        private final float mutation;
        private final float lifespan;
        private final float production;
        private final float decay;

        public MagicFrame() {
            this(240, 1f, 1f, 2f, 0.6f);
        }

        /**
         * The decay factor goes both to the superclass and into the modifier. Production, decay
         * and mutation chance are multiplied by their factors, but aging is divided by lifespan,
         * so a larger lifespan slows aging.
         */
        public MagicFrame(int durability, float mutation, float lifespan,
                          float production, float decay) {
            super(durability, decay);
            this.mutation = mutation;
            this.lifespan = lifespan;
            this.production = production;
            this.decay = decay;
            this.modifier = new IBeeModifier() {
                @Override public float modifyProductionSpeed(IGenome g, float v) { return v * production; }
                @Override public float modifyGeneticDecay(IGenome g, float v) { return v * decay; }
                @Override public float modifyAging(IGenome g, IGenome p, float v) { return v / lifespan; }
                @Override public float modifyMutationChance(IGenome g, IGenome p, IMutation<IBeeSpecies> m, float v) {
                    return v * mutation;
                }
            };
        }

        @Override
        public IBeeModifier getBeeModifier(ItemStack frame) {
            // The flag is read on every call, so toggling the group takes effect at the next call
            // without rebuilding the frame.
            return FutureFeatures.Group.FORESTRY_BEES.enabled() ? modifier : INACTIVE;
        }

        @Override
        public int getMaxStackSize(ItemStack stack) {
            return 1;
        }

        @Override
        public void m_7373_(ItemStack stack, Level level, List<Component> tip, TooltipFlag flag) {
            // Fills the placeholders in the order production, lifespan, mutation, decay, which
            // differs from the constructor's order. The second line shows m_41776_ minus m_41773_;
            // for example, 240 and 40 give 200.
            tip.add(Component.m_237110_("omniverse.bees.frame_modifiers", production,
                    lifespan, mutation, decay));
            tip.add(Component.m_237110_("item.forestry.durability",
                    stack.m_41776_() - stack.m_41773_()));
        }
    }
}
