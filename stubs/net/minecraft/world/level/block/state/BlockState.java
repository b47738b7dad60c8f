// Stand-in for Minecraft 1.20.1: one state of a block (its property values), answering through its block.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Here m_60796_ asks only that the block occludes and that its top and bottom faces are sturdy,
 * where vanilla uses each block's own conductor test, which by default wants a full-cube collision
 * shape.
 */
public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public Block m_60734_() { return owner; }

    public boolean m_60713_(Block block) { return owner == block; }

    public boolean m_204336_(TagKey<Block> tag) { return ForgeRegistries.BLOCKS.tags().getTag(tag).contains(owner); }

    public boolean m_60795_() { return owner instanceof AirBlock; }

    public boolean m_155947_() { return owner instanceof EntityBlock; }

    public boolean m_247087_() { return owner.f_60439_.replaceable; }

    public boolean m_60629_(BlockPlaceContext context) { return owner.m_6864_(this, context); }

    public float m_60800_(BlockGetter level, BlockPos pos) { return owner.f_60439_.destroyTime; }

    public boolean m_60834_() { return owner.f_60439_.requiresCorrectTool; }

    public boolean m_60710_(LevelReader level, BlockPos pos) { return owner.m_7898_(this, level, pos); }

    public VoxelShape m_60808_(BlockGetter level, BlockPos pos) { return owner.m_5940_(this, level, pos, CollisionContext.m_82749_()); }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return owner.m_5939_(this, level, pos, CollisionContext.m_82749_()); }

    /**
     * A face counts as sturdy only when one single collision box spans all of it; vanilla tests
     * the combined support shape, so a face covered by several boxes together is sturdy there but
     * not here.
     */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction side) {
        for (AABB b : m_60812_(level, pos).m_83299_()) {
            boolean x = b.f_82288_ <= 0 && b.f_82291_ >= 1, y = b.f_82289_ <= 0 && b.f_82292_ >= 1, z = b.f_82290_ <= 0 && b.f_82293_ >= 1;
            boolean covers = switch (side) {
                case DOWN -> b.f_82289_ <= 0 && x && z;
                case UP -> b.f_82292_ >= 1 && x && z;
                case NORTH -> b.f_82290_ <= 0 && x && y;
                case SOUTH -> b.f_82293_ >= 1 && x && y;
                case WEST -> b.f_82288_ <= 0 && y && z;
                case EAST -> b.f_82291_ >= 1 && y && z;
            };
            if (covers) return true;
        }
        return false;
    }

    public ItemStack getCloneItemStack(HitResult target, BlockGetter level, BlockPos pos, Player player) { return owner.m_7397_(level, pos, this); }

    public FluidState m_60819_() { return owner.m_5888_(this); }

    public SoundType getSoundType(LevelReader level, BlockPos pos, Entity entity) { return owner.m_49962_(this); }

    public int m_60791_() { return owner.f_60439_.lightEmission.applyAsInt(this); }

    /** Solid full blocks carry redstone power into their neighbours. */
    public boolean m_60796_(BlockGetter level, BlockPos pos) { return owner.f_60439_.canOcclude && m_60783_(level, pos, Direction.UP) && m_60783_(level, pos, Direction.DOWN); }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return property.m_61709_().cast(value);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        if (!property.m_6908_().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        Map<Property<?>, Comparable<?>> changed = new java.util.HashMap<>(values);
        changed.put(property, value);
        return owner.m_49965_().state(Map.copyOf(changed));
    }

    public <T extends Comparable<T>> BlockState m_61122_(Property<T> property) {
        List<T> all = property.m_6908_();
        return m_61124_(property, all.get((all.indexOf(m_61143_(property)) + 1) % all.size()));
    }

    @Override
    public String toString() { return owner + (values.isEmpty() ? "" : values.toString()); }
}
