// Stand-in for Tinkers' Construct: a modifier on a tool with its level.
package slimeknights.tconstruct.library.modifiers;

import net.minecraftforge.registries.ForgeRegistry;

import slimeknights.tconstruct.library.modifiers.util.ModifierDeferredRegister;

public record ModifierEntry(ModifierId getId, int getLevel) {
    /**
     * Tinkers' Construct looks modifiers up in its ModifierManager instead.
     */
    public Modifier getModifier() { return ForgeRegistry.of(ModifierDeferredRegister.REGISTRY).getValue(getId); }
}
