/*
 * Caches the aura node readings, chunk by chunk, for a square of chunks around a center point.
 * tick first gathers disk reads that have finished, then, at most once every 20 ticks, walks the
 * square. It reads loaded chunks live and queues saved-data reads for unloaded ones, within a
 * per-scan cap and a per-chunk cooldown kept in lastRead. nodes flattens the cache.
 */
package jalbelio.devices;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;

import tc4revival.content.AuraNodeBlockEntity;

/** Aura nodes in the chunks around a center, read from loaded chunks or from saved chunk data. */
public final class NodeSurvey {

    /**
     * A radius of 6 gives a 13 by 13 square, which is 169 chunks.
     */
    public static final int CHUNK_RADIUS = 6;

    /**
     * Limits the new disk reads queued in one scan pass. If all 169 chunks are unloaded, the first
     * pass queues 24 of them and later passes queue more.
     */
    private static final int READS_PER_TICK = 24;
    /** Ticks before an unloaded chunk is read from disk again. */
    private static final long FORGET_AFTER = 1200L;

    /**
     * Each chunk's list is replaced whole on each reading, with empty lists kept for chunks that
     * have no nodes.
     */
    private final Map<ChunkPos, List<NodeReading>> readings = new HashMap<>();
    /**
     * Insertion order lets finished reads be handled in the order they were queued.
     */
    private final Map<ChunkPos, CompletableFuture<Optional<CompoundTag>>> pending = new LinkedHashMap<>();
    /**
     * Holds the world time at which a disk read was queued. It is cleared once the chunk is read
     * live.
     */
    private final Map<ChunkPos, Long> lastRead = new HashMap<>();
    /**
     * Starts at 0, so the first tick scans.
     */
    private long nextScan;

    public void tick(ServerLevel level, BlockPos center) {
        long now = level.m_46467_();
        Iterator<Map.Entry<ChunkPos, CompletableFuture<Optional<CompoundTag>>>> iterator = pending.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<ChunkPos, CompletableFuture<Optional<CompoundTag>>> entry = iterator.next();
            // Unfinished futures stay in the map, so the join below never blocks.
            if (!entry.getValue().isDone()) {
                continue;
            }
            iterator.remove();
            ChunkPos cp = entry.getKey();
            // A chunk loaded in the meantime is read from its block entities below instead.
            if (level.m_7726_().m_7131_(cp.f_45578_, cp.f_45579_) != null) {
                continue;
            }
            try {
                ArrayList<NodeReading> nodes = new ArrayList<>();
                entry.getValue().join().ifPresent(data -> {
                    // The cast below depends on this list being read as compound entries.
                    for (Tag raw : data.m_128437_("block_entities", 10)) {
                        CompoundTag tag = (CompoundTag) raw;
                        // Only entries that carry "nodeId" and "AspectsBase" with the requested
                        // tag kinds become readings.
                        if (!tag.m_128425_("nodeId", 8) || !tag.m_128425_("AspectsBase", 9)) {
                            continue;
                        }
                        NodeReading reading = NodeReading.read(tag, false);
                        // Saved entries whose coordinates fall outside this chunk are dropped.
                        if (new ChunkPos(reading.pos()).equals(cp)) {
                            nodes.add(reading);
                        }
                    }
                });
                // An empty Optional stores an empty list, so the chunk counts as surveyed with no
                // nodes.
                readings.put(cp, List.copyOf(nodes));
            } catch (CompletionException error) {
                // Backdates the stamp so the retry comes after 100 ticks instead of 1200. A
                // failure at time 5000 stores 3900, and the chunk becomes eligible again at 5100.
                // Any earlier reading for the chunk is kept.
                lastRead.put(cp, now - FORGET_AFTER + 100);
            }
        }

        if (now < nextScan) {
            return;
        }
        nextScan = now + 20;
        ChunkPos origin = new ChunkPos(center);
        int scheduled = 0;
        // A center in chunk (3, -2) walks x from -3 to 9 and z from -8 to 4.
        for (int x = origin.f_45578_ - CHUNK_RADIUS; x <= origin.f_45578_ + CHUNK_RADIUS; x++) {
            for (int z = origin.f_45579_ - CHUNK_RADIUS; z <= origin.f_45579_ + CHUNK_RADIUS; z++) {
                ChunkPos cp = new ChunkPos(x, z);
                LevelChunk chunk = level.m_7726_().m_7131_(x, z);
                if (chunk != null) {
                    ArrayList<NodeReading> nodes = new ArrayList<>();
                    for (BlockEntity entity : chunk.m_62954_().values()) {
                        // Node entities for which m_58901_() is true are left out.
                        if (entity instanceof AuraNodeBlockEntity node && !node.m_58901_()) {
                            nodes.add(NodeReading.of(node));
                        }
                    }
                    readings.put(cp, List.copyOf(nodes));
                    // Clearing the stamp lets a disk read be queued as soon as the chunk unloads.
                    lastRead.remove(cp);
                } else if (scheduled < READS_PER_TICK && !pending.containsKey(cp)
                        && now - lastRead.getOrDefault(cp, now - FORGET_AFTER) >= FORGET_AFTER) {
                    // Read the chunk's saved data without loading it
                    pending.put(cp, level.m_7726_().f_8325_.m_223454_(cp));
                    // The stamp is taken when the read is queued, so a chunk is read from disk at
                    // most once per 1200 ticks. A chunk never stamped defaults to now -
                    // FORGET_AFTER, whose gap of exactly 1200 passes at once.
                    lastRead.put(cp, now);
                    scheduled++;
                }
            }
        }
    }

    /** All nodes read so far, sorted by position. */
    public List<NodeReading> nodes() {
        // The list is rebuilt on every call from all cached chunks, including chunks outside the
        // current square, and is returned unmodifiable.
        return readings.values().stream().flatMap(Collection::stream)
                .sorted(Comparator.comparingLong(n -> n.pos().m_121878_())).toList();
    }

    public int surveyedChunks() {
        // Counts chunks that have an entry, including empty ones. Reads still pending are not
        // counted.
        return readings.size();
    }
}
