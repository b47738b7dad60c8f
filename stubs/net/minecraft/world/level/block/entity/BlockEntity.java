// Stand-in for Minecraft 1.20.1 + Forge: data and behaviour attached to a block position, with NBT saving and capabilities.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockEntity extends CapabilityProvider<BlockEntity> {
    private final BlockEntityType<?> type;
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    protected boolean f_58859_;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(BlockEntity.class);
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    public BlockEntityType<?> m_58903_() { return type; }

    public Level m_58904_() { return f_58857_; }

    public void m_142339_(Level level) { f_58857_ = level; }

    public BlockPos m_58899_() { return f_58858_; }

    public BlockState m_58900_() { return blockState; }

    @Deprecated
    public void m_155250_(BlockState state) { blockState = state; }

    public boolean m_58901_() { return f_58859_; }

    public void m_7651_() {
        f_58859_ = true;
        invalidateCaps();
    }

    public void m_6339_() {
        if (!f_58859_) return;
        f_58859_ = false;
        reviveCaps();
    }

    public void m_6596_() {
        if (f_58857_ == null) return;
        f_58857_.m_151543_(f_58858_);
        if (!blockState.m_60795_()) f_58857_.m_46717_(f_58858_, blockState.m_60734_());
    }

    /**
     * Loading and saving do nothing in this stub; Forge's base also reads and writes its
     * persistent data and attached capabilities here.
     */
    public void m_142466_(CompoundTag tag) {
    }

    protected void m_183515_(CompoundTag tag) {
    }

    public final CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    public final CompoundTag m_187480_() {
        CompoundTag tag = m_187482_();
        ResourceLocation id = ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(type);
        if (id == null) throw new IllegalStateException(getClass() + " is missing a mapping");
        tag.m_128359_("id", id.toString());
        tag.m_128405_("x", f_58858_.m_123341_());
        tag.m_128405_("y", f_58858_.m_123342_());
        tag.m_128405_("z", f_58858_.m_123343_());
        return tag;
    }

    public CompoundTag m_5995_() { return new CompoundTag(); }

    public Packet<ClientGamePacketListener> m_58483_() { return null; }

    public boolean m_7531_(int id, int param) { return false; }

    /** Forge: called once the block entity is in a level, before its first tick. */
    public void onLoad() {
    }

    public void onChunkUnloaded() {
    }

    /**
     * Always the one-block box at the position in this stub; Forge's default uses the block's
     * collision shape and falls back to an infinite box.
     */
    public AABB getRenderBoundingBox() { return new AABB(f_58858_); }
}
