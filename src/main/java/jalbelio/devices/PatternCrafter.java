/*
 * Runs an automatic crafter. Once every 20 game ticks on the server, it takes one material from
 * the item handler above, puts one item of it into each enabled cell of a 3x3 grid, and moves the
 * crafting result plus any remainders into the handler below. The enabled cells come from a
 * nine-bit mask. That mask is either a numbered preset or a custom mask that one player records
 * bit by bit through setNext while the cursor runs from 0 to 8. Crafted stacks wait in the pending
 * list until the output accepts them, and no new craft starts while any remain or while a
 * recording is open. Clients get the cursor and draft through the update tag for a preview, and
 * spin after block event 1.
 */
package jalbelio.devices;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;

import tc4revival.content.TCSounds;

/**
 * Crafts from the inventory above into the inventory below, filling a 3x3 grid
 * with one material following a nine-bit pattern. The pattern is either one of
 * the presets or a custom one recorded slot by slot with a wand.
 */
public class PatternCrafter extends SyncedDevice {
    /**
     * Index into the CraftingPatterns presets, kept in range by the modulo in cyclePreset and by
     * floorMod on load.
     */
    private int preset;
    /**
     * Custom mask with one bit per grid cell; 0x1FF enables all nine cells, and it only takes
     * effect while custom is true.
     */
    private int mask = 0x1FF;
    private boolean custom;
    /**
     * Recording session: the editor's UUID, the hand, the exact wand stack object and the hotbar
     * slot captured when recording began, all compared by validEditor.
     */
    private UUID editor;
    private InteractionHand hand;
    private ItemStack editingWand = ItemStack.f_41583_;
    private int selectedSlot;
    /**
     * Next cell to record, from 0 to 8, or -1 when no recording is open; busy() and previewMask()
     * depend on it.
     */
    private int cursor = -1;
    /**
     * Bits recorded so far; they become mask only once all nine cells are set.
     */
    private int draft;
    /**
     * Crafted stacks the output could not yet take; they are saved to disk and flushed before any
     * new craft.
     */
    private final List<ItemStack> pending = new ArrayList<>();
    /**
     * Grid reused for recipe lookup; its placeholder menu quick-moves nothing and reports itself
     * invalid for every player.
     */
    private final CraftingContainer grid = new TransientCraftingContainer(new AbstractContainerMenu(null, -1) {
        @Override
        public ItemStack m_7648_(Player p, int i) {
            return ItemStack.f_41583_;
        }

        @Override
        public boolean m_6875_(Player p) {
            return false;
        }
    }, 3, 3);

    /**
     * Client animation state: rotation advances by speed each tick, and previousRotation holds the
     * value from the tick before.
     */
    public float rotation;
    public float previousRotation;
    public float speed;
    /**
     * Ticks left of spin-up, set to 10 by block event 1.
     */
    private int animationTicks;

    public PatternCrafter(BlockPos pos, BlockState state) {
        super(Devices.CRAFTER_TILE.get(), pos, state);
    }

    public int mask() {
        return custom ? this.mask : CraftingPatterns.preset(this.preset);
    }

    /**
     * While a recording is open this returns the partial draft, so the client can show progress.
     */
    public int previewMask() {
        return this.cursor >= 0 ? this.draft : mask();
    }

    public int cursor() {
        return this.cursor;
    }

    public boolean custom() {
        return this.custom;
    }

    public int preset() {
        return this.preset;
    }

    public boolean busy() {
        return this.cursor >= 0;
    }

    /**
     * A null player fails. Otherwise the player must pass m_6084_, fail m_5833_, be in this
     * block's level and be within a squared distance of 64 (8 blocks) of the block centre. The
     * player must also still have the recorded hotbar slot selected and hold the very same stack
     * object in the recorded hand; because == is used, a replaced or split stack fails even if it
     * looks identical.
     */
    private boolean validEditor(Player player) {
        return player != null
                && player.m_6084_()
                && !player.m_5833_()
                && player.m_9236_() == this.f_58857_
                && player.m_20275_(Vec3Center.x(this.f_58858_), Vec3Center.y(this.f_58858_), Vec3Center.z(this.f_58858_)) <= 64.0D
                && player.m_150109_().f_35977_ == selectedSlot
                && player.m_21120_(hand) == editingWand;
    }

    /**
     * Records one cell per call. A session left by a player who is gone or no longer valid is
     * cancelled first so it cannot block others, while another player with a live session is
     * turned away. The first call opens a session, and using the other hand or failing validEditor
     * aborts the whole recording.
     */
    public void setNext(Player player, InteractionHand usedHand) {
        if (editor != null) {
            var current = f_58857_.m_46003_(editor);
            if (!validEditor(current)) {
                cancel(true);
            }
        }
        if (editor != null && !editor.equals(player.m_20148_())) {
            player.m_5661_(Component.m_237115_("jalbelio.crafter.busy"), true);
            return;
        }
        if (cursor < 0) {
            editor = player.m_20148_();
            hand = usedHand;
            editingWand = player.m_21120_(hand);
            selectedSlot = player.m_150109_().f_35977_;
            cursor = 0;
            draft = 0;
        }
        // Checked right after opening too, so a session opened by an invalid player is torn down
        // at once.
        if (hand != usedHand || !validEditor(player)) {
            cancel(true);
            return;
        }
        // The cell at cursor is enabled unless the player's m_6144_ is true.
        draft = CraftingPatterns.set(draft, cursor, !player.m_6144_());
        ++cursor;
        // After the ninth cell the draft becomes the custom mask; for example, draft 0b101010101
        // reports 5 enabled cells in the completion message.
        if (cursor == 9) {
            mask = draft;
            custom = true;
            cancel(false);
            player.m_5661_(Component.m_237110_("jalbelio.crafter.complete",
                    Integer.bitCount(mask)), true);
        } else {
            // Passes cells done and the next cell number; after the third cell, for example,
            // cursor is 3 and the message gets 3 and 4.
            player.m_5661_(Component.m_237110_("jalbelio.crafter.progress",
                    cursor, cursor + 1), true);
        }
        sound();
        sync();
    }

    /**
     * A live session by another player blocks cycling, while a stale one is simply cleared. When
     * the crafter was custom or mid-recording, the first click only returns to the current preset
     * without advancing it. For example, custom over index 2 shows preset 3, and the next click
     * moves to index 3. The index wraps modulo the preset count.
     */
    public void cyclePreset(Player player) {
        if (editor != null && !editor.equals(player.m_20148_())) {
            var current = f_58857_.m_46003_(editor);
            if (validEditor(current)) {
                player.m_5661_(Component.m_237115_("jalbelio.crafter.busy"), true);
                return;
            }
        }
        var returning = custom || busy();
        // Discards any draft without sending the cancel message.
        cancel(false);
        custom = false;
        if (!returning) {
            this.preset = (this.preset + 1) % CraftingPatterns.count();
        }
        player.m_5661_(Component.m_237110_("jalbelio.crafter.preset", this.preset + 1), true);
        sound();
        sync();
    }

    private void sound() {
        f_58857_.m_5594_(null, f_58858_, TCSounds.KEY.get(),
                SoundSource.BLOCKS, 0.5f, 1.0f);
    }

    /**
     * Ends any recording and resets the draft. With notify set, the editor gets a cancel message
     * if still in the level, and sync then runs so clients drop the preview.
     */
    private void cancel(boolean notify) {
        if (notify && editor != null && f_58857_ != null) {
            var current = f_58857_.m_46003_(editor);
            if (current != null) {
                current.m_5661_(Component.m_237115_("jalbelio.crafter.cancel"), true);
            }
        }
        editor = null;
        editingWand = ItemStack.f_41583_;
        cursor = -1;
        draft = 0;
        sync();
    }

    /**
     * On the client only the spin animation runs: speed grows by 1 per tick while animationTicks
     * lasts, then decays by 20% per tick.
     */
    public void tick() {
        if (f_58857_ == null) {
            return;
        }
        if (f_58857_.f_46443_) {
            this.previousRotation = this.rotation;
            if (this.animationTicks > 0) {
                --this.animationTicks;
                this.speed += 1.0f;
            } else {
                this.speed *= 0.8f;
            }
            this.rotation += this.speed;
            return;
        }
        // Checked every server tick, so a recording ends as soon as its editor stops passing
        // validEditor.
        if (editor != null && !validEditor(f_58857_.m_46003_(editor))) {
            cancel(true);
        }
        // Crafting runs once every 20 game ticks and is skipped whenever m_276867_ is true for
        // this position.
        if (f_58857_.m_46467_() % 20L != 0L || f_58857_.m_276867_(f_58858_)) {
            return;
        }
        // Output is the handler below, queried on its upper face; without one nothing happens, not
        // even flushing.
        var output = handler(f_58858_.m_7495_(), Direction.UP);
        if (output == null) {
            return;
        }
        // Flushing first gives leftovers from earlier crafts priority, and any that remain keep
        // the crafter idle.
        flush(output);
        if (!pending.isEmpty() || busy() || mask() == 0) {
            return;
        }
        var input = handler(f_58858_.m_7494_(), Direction.DOWN);
        // A single handler reachable both above and below would craft into its own input, so that
        // case is skipped.
        if (input == null || input == output) {
            return;
        }
        // Each input slot's stack is tried in order as the only material. The first one whose
        // recipe outputs fit is crafted and the method returns, so there is at most one craft per
        // 20 ticks.
        for (int slot = 0; slot < input.getSlots(); slot++) {
            var material = input.getStackInSlot(slot).m_41777_();
            if (material.m_41619_()) {
                continue;
            }
            // One item per enabled cell: a mask with 8 bits needs 8 of the material, possibly
            // gathered from several slots.
            var totalNeeded = Integer.bitCount(mask());
            var extraction = extraction(input, material, totalNeeded);
            if (extraction == null) {
                continue;
            }
            for (int i = 0; i < 9; i++) {
                grid.m_6836_(i, CraftingPatterns.enabled(mask(), i)
                        ? material.m_255036_(1)
                        : ItemStack.f_41583_);
            }
            // Materials that match no crafting recipe in this shape are skipped.
            var recipe = f_58857_.m_7465_().m_44015_(RecipeType.f_44107_, grid, f_58857_).orElse(null);
            if (recipe == null) {
                continue;
            }
            var result = recipe.m_5874_(grid, f_58857_.m_9598_());
            // Results that are empty or fail m_246617_ against the level's feature set are
            // skipped.
            if (result.m_41619_() || !result.m_246617_(f_58857_.m_246046_())) {
                continue;
            }
            var products = new ArrayList<ItemStack>();
            products.add(result.m_41777_());
            for (var remainder : recipe.m_7457_(grid)) {
                if (!remainder.m_41619_()) {
                    products.add(remainder.m_41777_());
                }
            }
            // The whole craft must fit the output, checked by simulation, before anything leaves
            // the input.
            if (!fits(output, products)) {
                continue;
            }
            var committed = new ArrayList<ItemStack>();
            boolean valid = true;
            // Real extraction follows the simulated plan; a slot that yields a different count or
            // item marks the craft invalid and stops it.
            for (int i = 0; i < extraction.length; i++) {
                if (extraction[i] > 0) {
                    var removed = input.extractItem(i, extraction[i], false);
                    if (!removed.m_41619_()) {
                        committed.add(removed);
                    }
                    valid = removed.m_41613_() == extraction[i]
                            && ItemStack.m_150942_(material, removed);
                    if (!valid) {
                        break;
                    }
                }
            }
            // Items already taken go back into the input, and any that no longer fit go to pending
            // so they are kept; products are not added.
            if (!valid) {
                for (var stack : committed) {
                    var remainder = ItemHandlerHelper.insertItemStacked(input, stack, false);
                    if (!remainder.m_41619_()) {
                        pending.add(remainder);
                    }
                }
                sync();
                return;
            }
            // Products pass through pending so that anything the output refuses after the
            // simulation is kept for later flushes.
            pending.addAll(products);
            m_6596_();
            flush(output);
            // Block event 1 reaches clients and starts the spin and sound in m_7531_.
            f_58857_.m_7696_(f_58858_, m_58900_().m_60734_(), 1, 0);
            return;
        }
    }

    /**
     * Returns null for unloaded positions, positions without a block entity, or a block entity
     * with no item handler on that side.
     */
    private IItemHandler handler(BlockPos pos, Direction side) {
        if (!f_58857_.m_46805_(pos)) {
            return null;
        }
        var tile = f_58857_.m_7702_(pos);
        return tile == null ? null : tile.getCapability(ForgeCapabilities.ITEM_HANDLER, side).orElse(null);
    }

    /**
     * Plans where to take the needed items using simulated extraction only, slot by slot, skipping
     * slots holding other items or tags. For example, needing 5 with slots holding 3 and 4 gives
     * {3, 2}. Returns null when the handler cannot supply them all, so no partial plan is used.
     */
    private static int[] extraction(IItemHandler input, ItemStack material, int needed) {
        var extraction = new int[input.getSlots()];
        for (int slot = 0; slot < input.getSlots() && needed > 0; slot++) {
            var extracted = input.extractItem(slot, needed, true);
            if (extracted.m_41619_() || !ItemStack.m_150942_(material, extracted)) {
                continue;
            }
            extraction[slot] = Math.min(needed, extracted.m_41613_());
            needed -= extraction[slot];
        }
        return needed == 0 ? extraction : null;
    }

    /**
     * Simulates inserting every product without changing the output. virtual tracks each slot as
     * it would be after the earlier products. The real handler's simulated insert tells how much a
     * slot accepts now, and the amount already planned on top of the real stack is subtracted.
     */
    private static boolean fits(IItemHandler output, List<ItemStack> products) {
        var virtual = new ItemStack[output.getSlots()];
        for (int i = 0; i < virtual.length; i++) {
            virtual[i] = output.getStackInSlot(i).m_41777_();
        }
        for (var product : products) {
            int remaining = product.m_41613_();
            for (int slot = 0; slot < virtual.length && remaining > 0; slot++) {
                // Only slots that are empty or hold the same item and tags in the planned state
                // are considered.
                if (!virtual[slot].m_41619_() && !ItemStack.m_150942_(virtual[slot], product)) {
                    continue;
                }
                // A trial stack of the most the slot could hold measures its free room
                // independently of remaining.
                var trial = product.m_255036_(Math.min(product.m_41741_(), output.getSlotLimit(slot)));
                int full = trial.m_41613_() - output.insertItem(slot, trial, true).m_41613_();
                // For example, a slot holding 60 of 64 accepts 4; if 3 were already planned there,
                // existing is 3 and only 1 more fits.
                int existing = Math.max(0, virtual[slot].m_41613_() - output.getStackInSlot(slot).m_41613_());
                int amount = Math.min(remaining, Math.max(0, full - existing));
                if (amount > 0) {
                    virtual[slot] = product.m_255036_(virtual[slot].m_41613_() + amount);
                    remaining -= amount;
                }
            }
            if (remaining > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Inserts each pending stack into the output, removing it when fully placed and otherwise
     * keeping the remainder in its place.
     */
    private void flush(IItemHandler output) {
        for (var iterator = pending.listIterator(); iterator.hasNext();) {
            var remainder = ItemHandlerHelper.insertItemStacked(output, iterator.next(), false);
            if (remainder.m_41619_()) {
                iterator.remove();
            } else {
                iterator.set(remainder);
            }
            m_6596_();
        }
    }

    /**
     * On the server the pending stacks drop into the world, so breaking the block loses nothing;
     * on both sides the list and any recording are then cleared.
     */
    public void dropPending() {
        if (f_58857_ != null && !f_58857_.f_46443_) {
            for (var stack : pending) {
                Block.m_49840_(f_58857_, f_58858_, stack);
            }
        }
        pending.clear();
        cancel(false);
    }

    /**
     * Event 1 is the craft signal from tick: it restarts 10 ticks of spin-up and plays a sound on
     * the client, and other ids go to the parent.
     */
    @Override
    public boolean m_7531_(int id, int eventParam) {
        if (id == 1) {
            this.animationTicks = 10;
            if (f_58857_ != null && f_58857_.f_46443_) {
                f_58857_.m_7785_(f_58858_.m_123341_() + 0.5d, f_58858_.m_123342_() + 0.5d,
                        f_58858_.m_123343_() + 0.5d, TCSounds.PUMP.get(),
                        SoundSource.BLOCKS, 0.2f, 1.7f, false);
            }
            return true;
        }
        return super.m_7531_(id, eventParam);
    }

    @Override
    public void m_7651_() {
        // Clears the session directly rather than through cancel, so neither a message nor a sync
        // is sent.
        editor = null;
        editingWand = ItemStack.f_41583_;
        cursor = -1;
        super.m_7651_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Preset", this.preset);
        tag.m_128405_("Pattern", this.mask);
        tag.m_128379_("Custom", this.custom);
        var list = new ListTag();
        for (var stack : pending) {
            list.add(stack.m_41739_(new CompoundTag()));
        }
        tag.m_128365_("Pending", list);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // floorMod keeps a stored preset in range even if it is negative or past the current
        // count, and the mask is cut to nine bits.
        this.preset = Math.floorMod(tag.m_128451_("Preset"), CraftingPatterns.count());
        this.mask = tag.m_128451_("Pattern") & 0x1FF;
        this.custom = tag.m_128471_("Custom");
        pending.clear();
        // Type 10 selects compound entries, and empty stacks are dropped.
        for (var value : tag.m_128437_("Pending", 10)) {
            var stack = ItemStack.m_41712_((CompoundTag) value);
            if (!stack.m_41619_()) {
                pending.add(stack);
            }
        }
        // Cursor and Draft only come from the client update tag; when absent, the cursor is -1,
        // meaning no recording.
        this.cursor = tag.m_128441_("Cursor") ? tag.m_128451_("Cursor") : -1;
        this.draft = tag.m_128451_("Draft") & 0x1FF;
    }

    @Override
    public CompoundTag m_5995_() {
        var tag = super.m_5995_();
        tag.m_128473_("Pending");
        tag.m_128405_("Cursor", this.cursor);
        tag.m_128405_("Draft", this.draft);
        return tag;
    }

    /**
     * Block-centre coordinates used by the editor range check.
     */
    private static final class Vec3Center {
        private static double x(BlockPos pos) { return pos.m_123341_() + 0.5d; }
        private static double y(BlockPos pos) { return pos.m_123342_() + 0.5d; }
        private static double z(BlockPos pos) { return pos.m_123343_() + 0.5d; }
    }
}
