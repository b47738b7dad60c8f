/*
 * Block entity that stores per-aspect amounts for one port, each aspect capped by a capacity
 * derived from the port block's kind and tier. Machine code moves aspects through insert and
 * extract; these, replace and side edits all call changed(), which sets needsSync so tick() can
 * send an update on a later step. On every tenth step, tick() fills VIS_INPUT ports from the vis
 * network, lets a BRIDGE pull from an adjacent VIS_OUTPUT port, and lets an ESSENTIA_INPUT port
 * pull from adjacent transports. Bridges register as vis sources in onLoad and unregister on
 * removal or chunk unload. Side settings are a six-bit mask plus an optional absorption direction,
 * mirrored into block-state face properties.
 */
package jalbelio.compat.machinery;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaTransport;

import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.aspects.IAspectContainer;
import thaumcraft.api.aspects.IEssentiaTransport;
import thaumcraft.api.visnet.VisEndpoint;
import thaumcraft.api.visnet.VisNetHandler;

import jalbelio.FutureFeatures;

/** Block entity shared by all aspect port blocks. */
public class AspectPort extends BlockEntity implements VisEndpoint {
    /**
     * extract drops an entry once it reaches zero, and replace and load add only positive amounts.
     */
    private AspectAmounts stored = new AspectAmounts();
    // one bit per Direction ordinal
    private int enabledSides = 0b111111;
    /**
     * Used only by BRIDGE ports as the face they pull from and display; null means none.
     */
    private Direction absorption;
    /**
     * Set by changed() and cleared by tick once an update is sent, so several changes between
     * sends produce a single update.
     */
    private boolean needsSync;
    public AspectPort(BlockPos position, BlockState state) {
        super(MachineryContent.PORT_TILE.get(), position, state);
    }

    /**
     * Read from the current block on each call; the block must be a MachineryContent.PortBlock or
     * the cast throws.
     */
    public Kind kind() {
        return ((MachineryContent.PortBlock) m_58900_().m_60734_()).kind;
    }

    public int tier() {
        return ((MachineryContent.PortBlock) m_58900_().m_60734_()).tier;
    }

    /**
     * Capacity applies to each aspect separately. Bridges hold 10000 at any tier; otherwise the
     * base is 64 for essentia kinds or 100 for vis kinds, doubled per tier above 1 with the shift
     * capped at 10, e.g. essentia tier 3 gives 64 << 2 = 256 and vis tier 12 gives 100 << 10 =
     * 102400.
     */
    public int capacity() {
        if (kind() == Kind.BRIDGE) return 10000;
        int base = kind().essentia() ? 64 : 100;
        return base << Math.min(10, tier() - 1);
    }

    /**
     * Essentia ports take any aspect; vis ports and bridges take only primal aspects; null is
     * never accepted.
     */
    public boolean accepts(Aspect aspect) {
        return aspect != null && (kind().essentia() || aspect.isPrimal());
    }

    public int amount(Aspect aspect) { return aspect == null ? 0 : stored.amount(aspect); }
    public int space(Aspect aspect) { return accepts(aspect) ? Math.max(0, capacity() - amount(aspect)) : 0; }
    public AspectAmounts contents() { return stored.copy(); }

    /**
     * The request is clamped to 0 and then to the free space, so the result is what was stored, or
     * would be with simulate, e.g. capacity 256 holding 250 with request 10 returns 6. While
     * MACHINERY is disabled it returns 0 and changes nothing.
     */
    public int insert(Aspect aspect, int request, boolean simulate) {
        if (!FutureFeatures.Group.MACHINERY.enabled()) return 0;
        int accepted = Math.min(Math.max(0, request), space(aspect));
        if (accepted > 0 && !simulate) { stored.add(aspect, accepted); changed(); }
        return accepted;
    }

    /**
     * Unlike insert, this is not gated by the MACHINERY flag; it removes at most what is stored.
     */
    public int extract(Aspect aspect, int request, boolean simulate) {
        int removed = Math.min(Math.max(0, request), amount(aspect));
        if (removed > 0 && !simulate) {
            stored.reduce(aspect, removed);
            // Dropping the empty entry keeps the aspect out of contents() and out of
            // Essentia.essentiaType.
            if (stored.amount(aspect) == 0) stored.remove(aspect);
            changed();
        }
        return removed;
    }

    /**
     * Rebuilds storage from scratch: aspects this port rejects are dropped and each amount is
     * clamped to 0..capacity, so 300 on a 256-capacity port becomes 256.
     */
    protected void replace(AspectAmounts values) {
        stored = new AspectAmounts();
        for (Aspect aspect : values.aspects()) if (accepts(aspect)) {
            int value = Math.max(0, Math.min(capacity(), values.amount(aspect)));
            if (value > 0) stored.add(aspect, value);
        }
        changed();
    }

    public boolean enabled(Direction side) { return side != null && (enabledSides & (1 << side.ordinal())) != 0; }
    /**
     * XOR flips only this side's bit, then faces, save and sync follow.
     */
    public void toggleSide(Direction side) {
        enabledSides ^= 1 << side.ordinal();
        refreshFaces();
        changed();
    }
    public Direction absorption() { return absorption; }
    /**
     * Choosing the current absorption side again clears it; any other side replaces it.
     */
    public void selectAbsorption(Direction side) {
        absorption = absorption == side ? null : side;
        refreshFaces(); changed();
    }

    /**
     * For a BRIDGE, only the absorption face is set true; for other kinds, each enabled side's
     * face is true. It is skipped without a level or when f_46443_ is set, and m_7731_ runs with
     * flag 3 only when the state actually changed.
     */
    private void refreshFaces() {
        if (f_58857_ == null || f_58857_.f_46443_) return;
        BlockState next = m_58900_();
        for (Direction direction : Direction.values()) next = next.m_61124_(MachineryContent.PortBlock.FACES[direction.ordinal()],
                kind() == Kind.BRIDGE ? absorption == direction : enabled(direction));
        if (next != m_58900_()) f_58857_.m_7731_(f_58858_, next, 3);
    }

    private void changed() {
        m_6596_();
        needsSync = true;
    }

    /**
     * The sync check comes before the every-tenth gate, so pending updates go out whenever
     * m_46467_ is a multiple of 5. Each transfer branch then returns, so a port does one kind of
     * transfer per run.
     */
    public void tick() {
        if (!FutureFeatures.Group.MACHINERY.enabled()) return;
        if (f_58857_ == null || f_58857_.f_46443_) return;
        if (needsSync && f_58857_.m_46467_() % 5L == 0L) {
            needsSync = false;
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
        }
        if (f_58857_.m_46467_() % 10L != 0L) return;
        if (kind() == Kind.VIS_INPUT) {
            // Each primal aspect asks for at most 10 or its free space, e.g. 4 free gives a
            // request of 4; whatever drainVis returns passes through insert, which clamps again.
            for (Aspect aspect : TCAspects.catalog().all()) if (aspect.isPrimal()) {
                int need = Math.min(10, space(aspect));
                if (need > 0) insert(aspect, VisNetHandler.drainVis(f_58857_, f_58858_,
                        thaumcraft.api.aspects.Aspect.getAspect(aspect.tag()), need), false);
            }
            return;
        }
        // A bridge with no absorption side does nothing here.
        if (kind() == Kind.BRIDGE && absorption != null) {
            BlockPos neighbour = f_58858_.m_121945_(absorption);
            // It stops unless the neighbour passes m_46805_, is an AspectPort of kind VIS_OUTPUT,
            // and has the face pointing back at this bridge enabled.
            if (!f_58857_.m_46805_(neighbour)
                    || !(f_58857_.m_7702_(neighbour) instanceof AspectPort port)
                    || port.kind() != Kind.VIS_OUTPUT || !port.enabled(absorption.m_122424_())) return;
            for (Aspect aspect : port.contents().aspects()) {
                // Up to 1000 per aspect per run, bounded by this bridge's free space, so the
                // amount extracted from the neighbour fits.
                int moved = Math.min(1000, space(aspect));
                if (moved > 0) insert(aspect, port.extract(aspect, moved, false), false);
            }
            return;
        }
        // Only the Essentia subclass of kind ESSENTIA_INPUT pulls; output ports change only when
        // other code calls them.
        if (this instanceof Essentia essentia && kind() == Kind.ESSENTIA_INPUT) essentia.pull();
    }

    @Override public void onLoad() {
        super.onLoad();
        // Only bridges join the vis network, and only while valid() holds.
        if (source() && valid()) VisNetHandler.register(this);
    }

    @Override public void m_7651_() {
        // Bridges leave the network before the superclass call, matching the registration in
        // onLoad.
        if (source() && f_58857_ != null && !f_58857_.f_46443_) VisNetHandler.unregister(this);
        super.m_7651_();
    }

    @Override public void onChunkUnloaded() {
        if (source() && f_58857_ != null && !f_58857_.f_46443_) VisNetHandler.unregister(this);
        super.onChunkUnloaded();
    }

    @Override public Level level() { return f_58857_; }
    @Override public Key key() { return new Key(f_58858_, new ResourceLocation("jalbelio:machine_vis_bridge")); }
    @Override public boolean valid() { return f_58857_ != null && !f_58857_.f_46443_ && !m_58901_() && f_58857_.m_46805_(f_58858_); }
    @Override public boolean source() { return kind() == Kind.BRIDGE; }
    @Override public int range() { return 8; }
    /**
     * This is the vis network's way in: it acts only while MACHINERY is enabled, on a bridge, and
     * for an accepted primal aspect.
     */
    @Override public int drain(Aspect aspect, int requested) {
        return FutureFeatures.Group.MACHINERY.enabled() && source() && accepts(aspect) ? extract(aspect, requested, false) : 0;
    }

    /**
     * Each aspect is stored under its tag, and absorption as its ordinal, or -1 for none.
     */
    @Override protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        CompoundTag values = new CompoundTag();
        for (Aspect aspect : stored.aspects()) values.m_128405_(aspect.tag(), stored.amount(aspect));
        tag.m_128365_("Aspects", values);
        tag.m_128405_("EnabledSides", enabledSides);
        tag.m_128405_("Absorption", absorption == null ? -1 : absorption.ordinal());
    }

    /**
     * Unknown tags are skipped, rejected aspects are dropped, and amounts are clamped to a
     * capacity read from the current block. A missing EnabledSides defaults to all six, and extra
     * bits are masked off. Absorption outside 0..5 reads as null.
     */
    @Override public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        stored = new AspectAmounts();
        CompoundTag values = tag.m_128469_("Aspects");
        for (String key : values.m_128431_()) TCAspects.catalog().find(key).ifPresent(aspect -> {
            int amount = Math.max(0, Math.min(capacity(), values.m_128451_(key)));
            if (accepts(aspect) && amount > 0) stored.add(aspect, amount);
        });
        enabledSides = tag.m_128441_("EnabledSides") ? tag.m_128451_("EnabledSides") & 0b111111 : 0b111111;
        int side = tag.m_128441_("Absorption") ? tag.m_128451_("Absorption") : -1;
        absorption = side < 0 || side >= 6 ? null : Direction.values()[side];
    }

    @Override public CompoundTag m_5995_() { return m_187482_(); }
    /**
     * Public so the Essentia subclass can return the same packet from its own override.
     */
    public ClientboundBlockEntityDataPacket getUpdatePacket() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
    @Override public Packet<ClientGamePacketListener> m_58483_() { return getUpdatePacket(); }

    /**
     * BRIDGE counts as neither essentia nor input; MachineAspectPorts uses input() to choose
     * between stored amount and free space.
     */
    public enum Kind {
        ESSENTIA_INPUT, ESSENTIA_OUTPUT, VIS_INPUT, VIS_OUTPUT, BRIDGE;
        public boolean essentia() { return this == ESSENTIA_INPUT || this == ESSENTIA_OUTPUT; }
        public boolean input() { return this == ESSENTIA_INPUT || this == VIS_INPUT; }
    }

    /**
     * Thaumcraft-facing port: input kinds receive on enabled sides with suction 128, output kinds
     * give on enabled sides, and no specific suction aspect is requested.
     */
    public static final class Essentia extends AspectPort implements IEssentiaTransport, IAspectContainer {
        public Essentia(BlockPos position, BlockState state) { super(position, state); }
        @Override public AspectList getAspects() { return AspectList.from(contents()); }
        @Override public void setAspects(AspectList aspects) { replace(aspects.unwrap()); }
        /**
         * The same capacity applies to every aspect.
         */
        @Override public int capacity(Aspect aspect) { return capacity(); }
        @Override public boolean connectable(Direction side) { return enabled(side); }
        @Override public boolean canInput(Direction side) { return enabled(side) && kind().input(); }
        @Override public boolean canOutput(Direction side) { return enabled(side) && !kind().input(); }
        @Override public Aspect suctionType(Direction side) { return null; }
        @Override public int suction(Direction side) { return canInput(side) ? 128 : 0; }
        @Override public int minimumSuction() { return 0; }
        /**
         * Reports only the first aspect in contents order, so a port holding several aspects shows
         * one at a time.
         */
        @Override public Aspect essentiaType(Direction side) {
            return enabled(side) ? contents().aspects().stream().findFirst().orElse(null) : null;
        }
        /**
         * A disabled side gives a null type, and amount(null) is 0, so it reads as empty.
         */
        @Override public int essentiaAmount(Direction side) { return amount(essentiaType(side)); }
        @Override public int takeEssentia(Aspect aspect, int amount, Direction side) { return canOutput(side) ? extract(aspect, amount, false) : 0; }
        @Override public int addEssentia(Aspect aspect, int amount, Direction side) { return canInput(side) ? insert(aspect, amount, false) : 0; }
        /**
         * Pulls at most 1 essentia per enabled input side per run from an adjacent
         * EssentiaTransport.
         */
        private void pull() {
            for (Direction side : Direction.values()) {
                if (!canInput(side)) continue;
                BlockPos position = f_58858_.m_121945_(side);
                if (!f_58857_.m_46805_(position) || !(f_58857_.m_7702_(position) instanceof EssentiaTransport other)) continue;
                Direction opposite = side.m_122424_();
                Aspect aspect = other.essentiaType(opposite);
                // The neighbour must output on the facing side and hold an aspect with a positive
                // amount, this port needs room for that aspect, and the neighbour's suction must
                // be below 128 with a minimum suction of at most 128.
                if (other.connectable(opposite) && other.canOutput(opposite) && aspect != null
                        && space(aspect) != 0 && other.essentiaAmount(opposite) > 0
                        && other.suction(opposite) < 128 && other.minimumSuction() <= 128) {
                    insert(aspect, other.takeEssentia(aspect, 1, opposite), false);
                }
            }
        }
        @Override public Packet<ClientGamePacketListener> m_58483_() { return super.getUpdatePacket(); }
    }
}
