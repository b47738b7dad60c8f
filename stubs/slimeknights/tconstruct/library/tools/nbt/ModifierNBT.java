// Stand-in for Tinkers' Construct: the modifiers on a tool.
package slimeknights.tconstruct.library.tools.nbt;

import java.util.List;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierId;

public record ModifierNBT(List<ModifierEntry> getModifiers) {
    public int getLevel(ModifierId id) {
        for (ModifierEntry entry : getModifiers) if (entry.getId().equals(id)) return entry.getLevel();
        return 0;
    }
}
