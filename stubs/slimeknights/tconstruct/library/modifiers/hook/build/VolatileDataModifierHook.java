// Stand-in for Tinkers' Construct: lets a modifier add volatile data (slots, flags) when a tool's stats are rebuilt.
package slimeknights.tconstruct.library.modifiers.hook.build;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.nbt.IToolContext;
import slimeknights.tconstruct.library.tools.nbt.ToolDataNBT;

public interface VolatileDataModifierHook {
    void addVolatileData(IToolContext tool, ModifierEntry modifier, ToolDataNBT volatileData);
}
