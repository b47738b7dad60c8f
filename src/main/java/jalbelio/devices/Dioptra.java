/*
 * Block entity that, while it holds a shard and its block is not powered, advances a NodeSurvey
 * around itself on each server tick. Every 20 game ticks it publishes the survey's nodes that pass
 * the shard's aspect filter. The node list and surveyed chunk count reach clients through sync()
 * and the update tag only when they differ from what was last sent, and neighbours are notified
 * then too. Swapping the shard or going inactive clears the published list.
 */
package jalbelio.devices;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectCatalog;
import tc4revival.aspect.TCAspects;
import tc4revival.content.ShardType;

public class Dioptra extends SyncedDevice {
    private ItemStack shard = ItemStack.f_41583_;
    /**
     * The survey is created on the first active server tick and is not reset when the device goes
     * inactive.
     */
    private NodeSurvey survey;
    private List<NodeReading> nodes = List.of();
    private int surveyed;
    /**
     * Encoded form of the last published node list, compared with each fresh encoding to skip
     * redundant syncs.
     */
    private ListTag lastSent = new ListTag();

    public Dioptra(BlockPos position, BlockState state) {
        super(Devices.DIOPTRA_TILE.get(), position, state);
    }

    public static ShardType shardType(ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // The item's registry id is matched against each ShardType id. Unknown items return null,
        // which callers treat as having no shard type.
        for (ShardType type : ShardType.values()) if (type.id().equals(String.valueOf(id))) return type;
        return null;
    }

    public ItemStack shard() {
        return shard.m_41777_();
    }

    public List<NodeReading> nodes() {
        return nodes;
    }

    public int surveyedChunks() {
        return surveyed;
    }

    public boolean active() {
        return !shard.m_41619_() && !m_58900_().m_61143_(DioptraBlock.POWERED);
    }

    public Aspect filter() {
        ShardType type = shardType(shard);
        // Null comes back for BALANCED and unrecognised shards. Any other shard selects one aspect
        // by name, for example FIRE gives ignis.
        if (type == null || type == ShardType.BALANCED) return null;
        AspectCatalog catalog = TCAspects.catalog();
        return catalog.require(switch (type) {
            case AIR -> "aer";
            case FIRE -> "ignis";
            case WATER -> "aqua";
            case EARTH -> "terra";
            case ORDER -> "ordo";
            case ENTROPY -> "perditio";
            default -> throw new IllegalStateException();
        });
    }

    public ItemStack replaceShard(ItemStack replacement) {
        ItemStack old = shard;
        shard = replacement.m_41777_();
        // The caller's stack is copied, not stored, so only one item is kept and the caller's
        // count is untouched. The old stack returned may be empty.
        if (!shard.m_41619_()) shard.m_41764_(1);
        nodes = List.of();
        lastSent = new ListTag();
        sync();
        return old;
    }

    public void tick() {
        if (!(m_58904_() instanceof ServerLevel level)) return;
        if (!active()) {
            if (!nodes.isEmpty()) {
                nodes = List.of();
                lastSent = new ListTag();
                sync();
                // Neighbours are notified only on the change from some nodes to none, not on every
                // inactive tick.
                level.m_46717_(m_58899_(), m_58900_().m_60734_());
            }
            return;
        }
        if (survey == null) survey = new NodeSurvey();
        survey.tick(level, m_58899_());
        // Publishing happens only when game time is a multiple of 20, for example at tick 40 but
        // not 41, while the survey itself advances every tick.
        if (level.m_46467_() % 20L != 0L) return;
        nodes = survey.nodes().stream().filter(node -> node.contains(filter())).toList();
        ListTag encoded = nodeTags();
        int covered = survey.surveyedChunks();
        // A change in coverage alone also triggers a sync, even when the node list is the same.
        if (!encoded.equals(lastSent) || surveyed != covered) {
            lastSent = encoded;
            surveyed = covered;
            sync();
            level.m_46717_(m_58899_(), m_58900_().m_60734_());
        }
    }

    private ListTag nodeTags() {
        ListTag result = new ListTag();
        for (NodeReading node : nodes) result.add(node.save());
        return result;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Shard", shard.m_41739_(new CompoundTag()));
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        shard = ItemStack.m_41712_(tag.m_128469_("Shard"));
        // Items that are not recognised shards are dropped on load, and a stored count is reset to
        // 1.
        if (shardType(shard) == null) shard = ItemStack.f_41583_;
        else shard.m_41764_(1);
        // Nodes and Surveyed are written by m_5995_ and not by m_183515_, so they arrive only in
        // update data and not from a saved world.
        if (tag.m_128441_("Nodes")) {
            ArrayList<NodeReading> decoded = new ArrayList<>();
            // 10 is the compound tag type id
            for (Tag raw : tag.m_128437_("Nodes", 10)) {
                CompoundTag node = (CompoundTag) raw;
                decoded.add(NodeReading.read(node, node.m_128471_("Live")));
            }
            // The list is stored immutable, like the List.of() and toList() results set elsewhere.
            nodes = List.copyOf(decoded);
            surveyed = tag.m_128451_("Surveyed");
        }
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        tag.m_128365_("Nodes", nodeTags());
        tag.m_128405_("Surveyed", surveyed);
        return tag;
    }

    @Override
    public AABB getRenderBoundingBox() {
        return new AABB(m_58899_()).m_82377_(0.5, 2, 0.5);
    }
}
