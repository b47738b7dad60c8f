// Stand-in for Minecraft 1.20.1: the vanilla blocks the mod names, registered under their minecraft: ids.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    public static final Block f_50016_ = reg("air", new AirBlock(Properties.m_284310_().m_60910_().m_280170_()));
    public static final Block f_50069_ = reg("stone", new Block(tool(1.5F, 6.0F)));
    public static final Block f_50440_ = reg("grass_block", new Block(hand(0.6F).m_60977_()));
    public static final Block f_50493_ = reg("dirt", new Block(hand(0.5F)));
    public static final Block f_50652_ = reg("cobblestone", new Block(tool(2.0F, 6.0F)));
    public static final Block f_50752_ = reg("bedrock", new Block(hand(-1.0F).m_60913_(-1.0F, 3600000.0F)));
    public static final Block f_49990_ = reg("water", new LiquidBlock(Fluids.f_76193_, hand(100.0F).m_60910_().m_280170_()));
    public static final Block f_49991_ = reg("lava", new LiquidBlock(Fluids.f_76195_, hand(100.0F).m_60910_().m_280170_().m_60953_(state -> 15)));
    /**
     * Plain Blocks, so sand and gravel never fall as vanilla's falling blocks do.
     */
    public static final Block f_49992_ = reg("sand", new Block(hand(0.5F)));
    public static final Block f_49994_ = reg("gravel", new Block(hand(0.6F)));
    public static final Block f_49996_ = reg("iron_ore", new Block(tool(3.0F, 3.0F)));
    public static final Block f_152468_ = reg("deepslate_iron_ore", new Block(tool(4.5F, 3.0F)));
    public static final Block f_50080_ = reg("obsidian", new Block(tool(50.0F, 1200.0F)));
    /**
     * Plain Block, so it absorbs no water as vanilla's sponge does.
     */
    public static final Block f_50056_ = reg("sponge", new Block(hand(0.6F)));
    public static final Block f_50057_ = reg("wet_sponge", new Block(hand(0.6F)));
    public static final Block f_50061_ = reg("dispenser", new DispenserBlock(tool(3.5F, 3.5F)));
    public static final Block f_50062_ = reg("sandstone", new Block(tool(0.8F, 0.8F)));
    public static final Block f_50075_ = reg("iron_block", new Block(tool(5.0F, 6.0F).m_60918_(SoundType.f_56743_)));
    public static final Block f_50127_ = reg("snow_block", new Block(tool(0.2F, 0.2F)));
    public static final Block f_50129_ = reg("clay", new Block(hand(0.6F)));
    public static final Block f_50134_ = reg("netherrack", new Block(tool(0.4F, 0.4F)));
    public static final Block f_50141_ = reg("glowstone", new Block(hand(0.3F).m_60953_(state -> 15)));
    /**
     * Plain Block, so unlike vanilla's redstone ore it never lights up or drops experience.
     */
    public static final Block f_50173_ = reg("redstone_ore", new Block(tool(3.0F, 3.0F)));
    public static final Block f_50222_ = reg("stone_bricks", new Block(tool(1.5F, 6.0F)));
    public static final Block f_50256_ = reg("cauldron", new Block(tool(2.0F, 2.0F).m_60955_()));
    public static final Block f_152476_ = reg("water_cauldron", new LayeredCauldronBlock(tool(2.0F, 2.0F).m_60955_()));
    /**
     * Vanilla also marks it a signal source; here that stays false.
     */
    public static final Block f_50330_ = reg("redstone_block", new Block(tool(5.0F, 6.0F)) {
        @Override
        public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction side) { return 15; }
    });
    /**
     * Plain Block, so it drops no experience, unlike vanilla quartz ore.
     */
    public static final Block f_50331_ = reg("nether_quartz_ore", new Block(tool(3.0F, 3.0F)));
    public static final Block f_50335_ = reg("hay_block", new Block(hand(0.5F)));
    public static final Block f_50352_ = reg("terracotta", new Block(tool(1.25F, 4.2F)));
    public static final Block f_50354_ = reg("packed_ice", new Block(hand(0.5F)));
    public static final Block f_50050_ = reg("oak_leaves", new Block(hand(0.2F).m_60955_()));

    private Blocks() {
    }

    private static Properties hand(float strength) { return Properties.m_284310_().m_60978_(strength); }

    private static Properties tool(float strength, float resistance) { return Properties.m_284310_().m_60913_(strength, resistance).m_60999_(); }

    private static Block reg(String id, Block block) {
        ForgeRegistries.BLOCKS.register("minecraft:" + id, block);
        return block;
    }
}
