// Stand-in for Tinkers' Construct: what modifier hooks may read of a tool.
package slimeknights.tconstruct.library.tools.nbt;

import java.util.List;

public interface IToolContext {
    List<String> getMaterials();

    ModifierNBT getModifiers();
}
