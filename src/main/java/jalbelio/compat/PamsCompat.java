/*
 * Registers one golem crop rule for PamHC2 crop blocks, active only while the FOOD group is
 * enabled. matches picks the blocks and mature asks the crop block. harvest re-checks the position
 * and breaks the crop. When the context asks for replanting, it looks for one nearby dropped item
 * to spend on it. seedYield decides what an item is worth in seeds, either by being the seed or by
 * crafting into it. Any seeds beyond the one replanted are dropped at the crop.
 */
package jalbelio.compat;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

import thaumcraft.api.golems.GolemCropRegistry;

import jalbelio.FutureFeatures;

/**
 * Golem harvesting and replanting for PamHC2 crops. Replanting consumes one nearby dropped item that
 * is the seed itself or crafts into it.
 */
public final class PamsCompat {
    private PamsCompat() {}

    public static void setup() {
        GolemCropRegistry.register(new ResourceLocation("jalbelio", "pams_crops"), 10,
                new GolemCropRegistry.Rule() {
                    @Override
                    public boolean matches(BlockState state) {
                        if (!FutureFeatures.Group.FOOD.enabled()) return false;
                        ResourceLocation id = ForgeRegistries.BLOCKS
                                .getKey(state.m_60734_());
                        // Blocks must both be registered under pamhc2crops and be CropBlock
                        // instances, so non-crop blocks from that mod are skipped.
                        return id != null && id.m_135827_().equals("pamhc2crops")
                                && state.m_60734_() instanceof CropBlock;
                    }

                    @Override
                    public boolean mature(ServerLevel level,
                                          BlockPos pos,
                                          BlockState state) {
                        // The cast relies on the state's block being a CropBlock, as matches
                        // requires.
                        return ((CropBlock) state.m_60734_()).m_52307_(state);
                    }

                    @Override
                    public boolean harvest(GolemCropRegistry.Context context) {
                        // The block must still be the exact state the golem chose and still be
                        // mature, so a crop changed or replaced in the meantime is left alone.
                        if (!context.loaded(context.pos()) || !context.level().m_8055_(context.pos()).equals(context.original())
                                || !mature(context.level(), context.pos(), context.original())) {
                            return false;
                        }
                        CropBlock crop = (CropBlock)
                                context.original().m_60734_();
                        // The seed stack is taken before breaking, while the crop is still in
                        // place.
                        ItemStack seed = crop.m_7397_(context.level(), context.pos(), context.original());
                        if (!context.breakBlock(context.pos(), true)) return false;
                        if (context.replant() && !seed.m_41619_()) {
                            // Only the first live drop with a non-zero yield is used. harvest
                            // returns true right after trying it, whether or not the crop could be
                            // placed.
                            for (ItemEntity drop : context.level().m_45976_(
                                    ItemEntity.class,
                                    new AABB(context.pos()).m_82400_(2.0D))) {
                                if (!drop.m_6084_()) continue;
                                int required = seedYield(context.level(), drop.m_32055_(), seed);
                                if (required == 0) continue;
                                // The crop goes back with 0 as its state argument. The drop is
                                // consumed only if placement succeeds, by shrinking a copy and
                                // discarding the entity once the copy empties.
                                if (context.place(context.pos(), crop.m_52289_(0))) {
                                    ItemStack remainder = drop.m_32055_().m_41777_();
                                    remainder.m_41774_(1);
                                    if (remainder.m_41619_()) drop.m_146870_();
                                    else drop.m_32045_(remainder);
                                    // Seeds beyond the one replanted are dropped at the crop.
                                    if (required > 1) {
                                        // For example, an item that crafts into 3 seeds plants one
                                        // and drops 2 here.
                                        ItemStack surplus = seed.m_41777_();
                                        surplus.m_41764_(required - 1);
                                        Block.m_49840_(
                                                context.level(), context.pos(), surplus);
                                        return true;
                                    }
                                }
                                return true;
                            }
                        }
                        // Harvest still reports success when no replanting happens.
                        return true;
                    }
                });
    }

    /**
     * Seeds gained from one item: 1 if it is the seed itself, otherwise the output count of a
     * single-ingredient crafting recipe that turns it into the seed, else 0.
     */
    private static int seedYield(ServerLevel level,
                                 ItemStack dropped,
                                 ItemStack seed) {
        if (ItemStack.m_150942_(dropped, seed)) {
            return 1;
        }
        // Items with a crafting remainder never count, since consuming the dropped item would lose
        // that remainder.
        if (dropped.hasCraftingRemainingItem()) {
            return 0;
        }
        // Only shaped and shapeless recipes that are not special are considered, and the first
        // whose output matches the seed decides the yield.
        for (CraftingRecipe recipe : level.m_7465_().m_44013_(
                RecipeType.f_44107_)) {
            boolean crafting = recipe instanceof ShapedRecipe
                    || recipe instanceof ShapelessRecipe;
            if (!crafting || recipe.m_5598_()) continue;
            ItemStack output = recipe.m_8043_(level.m_9598_());
            if (!ItemStack.m_150942_(output, seed)) continue;
            // After filtering, exactly one ingredient must remain, and it must accept the dropped
            // item; for a shaped recipe with one filled slot, that is the slot. A recipe turning
            // one item into 2 seeds yields 2.
            List<Ingredient> ingredients = recipe.m_7527_().stream()
                    .filter(ingredient -> !ingredient.m_43947_())
                    .toList();
            if (ingredients.size() == 1 && ingredients.get(0).test(dropped)) {
                return output.m_41613_();
            }
        }
        return 0;
    }
}
