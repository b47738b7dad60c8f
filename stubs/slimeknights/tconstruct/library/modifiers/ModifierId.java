// Stand-in for Tinkers' Construct: the id of a modifier.
package slimeknights.tconstruct.library.modifiers;

import net.minecraft.resources.ResourceLocation;

public class ModifierId extends ResourceLocation {
    public ModifierId(String id) { super(id); }

    public ModifierId(ResourceLocation id) { super(id.m_135827_(), id.m_135815_()); }
}
