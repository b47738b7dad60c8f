// Stand-in for Tinkers' Construct: the modifier hooks the tool building calls.
package slimeknights.tconstruct.library.modifiers;

import net.minecraft.resources.ResourceLocation;

import slimeknights.tconstruct.library.modifiers.hook.build.VolatileDataModifierHook;
import slimeknights.tconstruct.library.module.ModuleHook;

public final class ModifierHooks {
    public static final ModuleHook<VolatileDataModifierHook> VOLATILE_DATA =
            new ModuleHook<>(new ResourceLocation("tconstruct", "volatile_data"), (tool, modifier, data) -> {});

    private ModifierHooks() {}
}
