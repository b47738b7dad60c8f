/*
 * Breaks jalbelio blocks as a survival player and reads the item entities that drop. It also
 * checks quartz ore generation with the RESTORATION group on and off. mine places the block at one
 * fixed spot, breaks it, and removes the drops it reports so the next call starts empty.
 * quartzGenerates fills part of a chunk with one block, decorates the chunk and scans for the ore.
 */
package jalbelio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

import jalbelio.FutureFeatures.Group;
import jalbelio.expansion.RestoredContent;

/** A survival player breaking the mod's blocks, and quartz ore in world generation. */
class BlockDropsTest {
    static final ServerLevel LEVEL = Game.level();
    static final ItemStack HAND = ItemStack.f_41583_;
    /**
     * One player is shared by every break, so mine sets its main hand on each call.
     */
    static final ServerPlayer MINER = Game.player("miner");

    static BlockState state(String block) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("jalbelio", block)).m_49966_();
    }

    /** What breaking the block with that tool drops. */
    static String mine(BlockState state, ItemStack tool) {
        // Every call reuses this fixed position; discarding the drops at the end keeps them out of
        // later results.
        BlockPos pos = new BlockPos(9600, 64, 0);
        LEVEL.m_46597_(pos, state);
        MINER.m_21008_(InteractionHand.MAIN_HAND, tool);
        MINER.f_8941_.m_9280_(pos);
        // Only item entities within one block of pos are collected; a drop outside that box would
        // be missed.
        List<ItemEntity> drops = LEVEL.m_45976_(ItemEntity.class, new AABB(pos).m_82400_(1));
        drops.forEach(ItemEntity::m_146870_);
        // Stacks print as count and id, such as "[1 jalbelio:dioptra]"; a break that drops nothing
        // yields "[]".
        return drops.stream().map(drop -> drop.m_32055_().toString()).toList().toString();
    }

    @Test
    void brokenBlocksDropByTheirLootTablesOnce() {
        var pickaxe = new ItemStack(Items.f_42390_);
        // Each block drops itself once, and the double slab gives 2.
        assertEquals(List.of("[1 jalbelio:ancient_pedestal]", "[1 jalbelio:dioptra]", "[1 jalbelio:machine_vis_input_1]",
                "[2 jalbelio:eldritch_stone_slab]", "[1 jalbelio:creative_essentia_tank]"), List.of(mine(state("ancient_pedestal"), HAND),
                mine(state("dioptra"), pickaxe), mine(state("machine_vis_input_1"), HAND),
                mine(state("eldritch_stone_slab").m_61124_(SlabBlock.f_56353_, SlabType.DOUBLE), pickaxe), mine(state("creative_essentia_tank"), HAND)));
    }

    @Test
    void stoneLikeBlocksDropOnlyForAPickaxe() {
        // A bare hand yields nothing; the f_42390_ item yields one ancient_stone.
        assertEquals(List.of("[]", "[1 jalbelio:ancient_stone]"), List.of(mine(state("ancient_stone"), HAND), mine(state("ancient_stone"), new ItemStack(Items.f_42390_))));
    }

    /** Whether decorating the chunk, made of stone, places quartz ore. */
    static boolean quartzGenerates(ServerLevel level, int chunk, boolean restoration) {
        // Chunk index n covers x from n*16 to n*16+15, y from -16 to 64 and z from 0 to 15; chunk
        // 610 starts at x 9760.
        BlockPos from = new BlockPos(chunk << 4, -16, 0), to = from.m_7918_(15, 80, 15);
        BlockPos.m_121940_(from, to).forEach(pos -> level.m_7731_(pos, Blocks.f_50069_.m_49966_(), 2));
        // Only decoration runs under the requested group state; the filling and the scan do not.
        Game.with(Group.RESTORATION, restoration, () -> Game.LOADER.decorate(level, new ChunkPos(chunk, 0)));
        for (BlockPos pos : BlockPos.m_121940_(from, to)) if (level.m_8055_(pos).m_60713_(RestoredContent.QUARTZ_ORE.get())) return true;
        return false;
    }

    @Test
    void quartzOreGeneratesInOverworldStoneWithTheRestorationsOn() {
        ServerLevel nether = Game.LOADER.server().createLevel(Level.f_46429_);
        // Uses chunks 610, 611 and 612. Only the first, in the overworld with restoration on,
        // yields ore. 611 runs with restoration off, and the nether chunk 612 also runs with it
        // off, since only index 0 turns it on.
        assertEquals(List.of(true, false, false), IntStream.range(0, 3).mapToObj(i -> quartzGenerates(i == 2 ? nether : LEVEL, 610 + i, i == 0)).toList());
    }
}
