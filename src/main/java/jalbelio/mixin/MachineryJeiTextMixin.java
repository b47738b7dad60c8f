/*
 * Extends the JEI text for a Modular Machinery recipe. After the original builds its tooltip
 * groups, one more group is appended for each aspect requirement, in the order the recipe lists
 * them. Each line is a translated component flattened to a string.
 */
package jalbelio.mixin;

import com.reborn.modularmachinery.recipe.IOType;
import com.reborn.modularmachinery.recipe.MachineRecipe;
import com.reborn.modularmachinery.recipe.MachineRequirement;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import jalbelio.compat.machinery.AspectRequirement;

// Adds a tooltip group for each aspect requirement to the JEI recipe text.
@Mixin(targets = "com.reborn.modularmachinery.client.jei.MachineRecipeText", remap = false)
public abstract class MachineryJeiTextMixin {

    @Inject(method = "tips", at = @At("RETURN"), cancellable = true)
    private static void omniverse$aspects(MachineRecipe recipe, CallbackInfoReturnable<List<List<String>>> cir) {
        // The original groups are copied into a new list before anything is added, so they stay
        // first and in their original order.
        List<List<String>> tips = new ArrayList<>(cir.getReturnValue());
        // Only AspectRequirement entries add a group, and every other requirement type is already
        // covered by the original's groups.
        for (MachineRequirement req : recipe.requirements()) {
            if (req instanceof AspectRequirement ar) {
                List<String> lines = new ArrayList<>();
                // The first line fills the requirement key with the amount, the aspect tag, a
                // centi-vis or essentia label chosen by the vis flag, and an input or output label
                // chosen by the I/O type.
                lines.add(Component.m_237110_("omniverse.machine.requirement",
                        ar.amount, ar.aspectTag,
                        Component.m_237115_(ar.vis ? "omniverse.machine.centivis"
                                : "omniverse.machine.essentia"),
                        Component.m_237115_(ar.ioType() == IOType.INPUT
                                ? "omniverse.machine.input" : "omniverse.machine.output")).getString());
                if (ar.perTick()) {
                    lines.add(Component.m_237115_("omniverse.machine.each_tick").getString());
                }
                // The chance line is shown only below 1.0 and is given as a percentage: a chance
                // of 0.25 passes 25.0 to the key.
                if (ar.chance < 1.0f) {
                    lines.add(Component.m_237110_("omniverse.machine.chance",
                            ar.chance * 100.0f).getString());
                }
                if (ar.isParallelizeUnaffected()) {
                    lines.add(Component.m_237115_("omniverse.machine.unaffected").getString());
                }
                tips.add(lines);
            }
        }
        cir.setReturnValue(tips);
    }
}
