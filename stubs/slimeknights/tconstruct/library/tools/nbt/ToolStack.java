// Stand-in for Tinkers' Construct: a tool stack's materials, modifiers and volatile data, kept in its NBT.
package slimeknights.tconstruct.library.tools.nbt;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.tools.SlotType;

public class ToolStack implements IToolContext {
    /** Tag keys: materials ({id}), modifiers ({name, level}), volatile data (rebuilt by rebuildStats). */
    public static final String TAG_MATERIALS = "tic_materials", TAG_MODIFIERS = "tic_modifiers", TAG_VOLATILE = "tic_volatile_data";
    private final ItemStack stack;

    private ToolStack(ItemStack stack) { this.stack = stack; }
    public static ToolStack from(ItemStack stack) { return new ToolStack(stack); }

    @Override
    public List<String> getMaterials() {
        ListTag list = stack.m_41784_().m_128437_(TAG_MATERIALS, 10);
        List<String> materials = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) materials.add(list.m_128728_(i).m_128461_("id"));
        return materials;
    }

    @Override
    public ModifierNBT getModifiers() {
        ListTag list = stack.m_41784_().m_128437_(TAG_MODIFIERS, 10);
        List<ModifierEntry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) entries.add(new ModifierEntry(new ModifierId(list.m_128728_(i).m_128461_("name")), list.m_128728_(i).m_128451_("level")));
        return new ModifierNBT(entries);
    }

    /** Adds levels of a modifier and rebuilds the volatile data, as the tinker station does. */
    public void addModifier(ModifierId id, int level) {
        ListTag list = stack.m_41784_().m_128437_(TAG_MODIFIERS, 10);
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("name", id.toString());
        entry.m_128405_("level", getModifiers().getLevel(id) + level);
        for (int i = 0; i < list.size(); i++) if (list.m_128728_(i).m_128461_("name").equals(id.toString())) list.remove(i--);
        list.add(entry);
        stack.m_41784_().m_128365_(TAG_MODIFIERS, list);
        rebuildStats();
    }

    /**
     * Only the modifiers' volatile-data hooks run here; Tinkers' rebuild also recomputes the
     * tool's stats.
     */
    public void rebuildStats() {
        ToolDataNBT data = new ToolDataNBT(new CompoundTag());
        for (ModifierEntry entry : getModifiers().getModifiers())
            if (entry.getModifier() != null) entry.getModifier().getHook(ModifierHooks.VOLATILE_DATA).addVolatileData(this, entry, data);
        stack.m_41784_().m_128365_(TAG_VOLATILE, data.getData());
    }

    public IModDataView getVolatileData() {
        CompoundTag tag = stack.m_41783_();
        return tag == null || !tag.m_128441_(TAG_VOLATILE) ? IModDataView.EMPTY : new ToolDataNBT(tag.m_128469_(TAG_VOLATILE));
    }

    /**
     * Counts only the slots in the volatile data; Tinkers also adds the slots kept in the tool's
     * persistent data.
     */
    public int getFreeSlots(SlotType type) { return getVolatileData().getSlots(type); }
}
