/*
 * Lets Industrial Foregoing's plant gathering harvest Thaumcraft's magical plants. register adds
 * one plant recollectable through a register bound to the given bus. MagicalPlants accepts mana
 * pods of age 5 or more and four named Thaumcraft plants. It harvests by computing drops as the
 * Industrial Foregoing fake player and removing the block, after allowed confirms the fake player
 * may break it.
 */
package jalbelio.compat;

import com.buuz135.industrial.IndustrialForegoing;
import com.buuz135.industrial.api.plant.PlantRecollectable;
import com.buuz135.industrial.registry.IFRegistries;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.ManaPodBlock;

import jalbelio.FutureFeatures;

/**
 * Registers a plant recollectable for Thaumcraft's magical plants and provides the fake-player break check.
 */
public final class IndustrialForegoingCompat {
    private IndustrialForegoingCompat() {}

    public static void register(IEventBus bus) {
        DeferredRegister<PlantRecollectable> crops = DeferredRegister.create(
                IFRegistries.PLANT_RECOLLECTABLES_REGISTRY_KEY, "jalbelio");
        crops.register("magical_plants", MagicalPlants::new);
        crops.register(bus);
    }

    /**
     * Returns false early when the first position check fails. Otherwise the fake player must pass
     * the level's own check, and the posted BreakEvent must not be canceled, since post reports
     * true when a listener cancels it.
     */
    public static boolean allowed(ServerLevel level, BlockPos pos) {
        if (!level.m_46805_(pos)) {
            return false;
        }
        FakePlayer actor = IndustrialForegoing.getFakePlayer(level);
        return level.m_7966_(actor, pos)
                && !MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(
                level, pos, level.m_8055_(pos), actor));
    }

    private static final class MagicalPlants extends PlantRecollectable {
        private MagicalPlants() {
            super("thaumicomniverse_magical_plants");
        }

        @Override
        public boolean canBeHarvested(Level level, BlockPos pos, BlockState state) {
            if (!FutureFeatures.Group.INDUSTRIAL.enabled() || !level.m_46805_(pos)) return false;
            if (state.m_60734_() instanceof ManaPodBlock) {
                // Mana pods count from age 5 upward, so an age 4 pod is left to grow.
                return state.m_61143_(ManaPodBlock.AGE) >= 5;
            }
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
            // Other blocks need a registered id in the thaumcraft namespace and one of the four
            // listed names. thaumcraft:vishroom passes; a block with the same name from another
            // namespace does not.
            return id != null && id.m_135827_().equals("thaumcraft") && switch (id.m_135815_()) {
                case "shimmerleaf", "cinderpearl", "vishroom", "taint_fibres" -> true;
                default -> false;
            };
        }

        @Override
        public List<ItemStack> doHarvestOperation(Level level, BlockPos pos, BlockState state) {
            // canBeHarvested is rerun, and the current block must still equal the state passed in,
            // so a plant that changed since it was scanned yields no drops.
            if (!(level instanceof ServerLevel serverLevel)
                    || !canBeHarvested(level, pos, state)
                    || !level.m_8055_(pos).equals(state)
                    || !IndustrialForegoingCompat.allowed(serverLevel, pos)) {
                return List.of();
            }
            List<ItemStack> drops = Block.m_49874_(state, serverLevel, pos, level.m_7702_(pos),
                    IndustrialForegoing.getFakePlayer(level), ItemStack.f_41583_);
            // Drops are computed before removal but returned only if removal reports success;
            // otherwise nothing is handed out.
            return level.m_7471_(pos, false) ? drops : List.of();
        }

        @Override
        public boolean shouldCheckNextPlant(Level level, BlockPos pos, BlockState state) {
            return true;
        }
    }
}
