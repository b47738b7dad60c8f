/*
 * Replaces the JEI drawing of Ex Deorum's crucible heat source entry when its block is
 * thaumcraft:nitor. The recipe object is read through ExDeorumHeatRecipeAccessor. The client
 * level's recipe manager supplies the jalbelio:exdeorum/heat_nitor recipe. The multiplier text and
 * the nitor item are drawn, and then the original draw is cancelled. A 1.5 label needs the same
 * conditions ExDeorumHeatMixin checks: compat enabled, base rate 2, heat value 2, and a passing
 * block predicate. 1.5 is the average of the alternating rates 1 and 2.
 */
package jalbelio.mixin;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import jalbelio.compat.exdeorum.ExDeorumCompat;

import thedarkcolour.exdeorum.recipe.crucible.CrucibleHeatRecipe;

@Pseudo
@Mixin(targets = "thedarkcolour.exdeorum.compat.jei.CrucibleHeatSourcesCategory", remap = false)
public abstract class ExDeorumHeatDisplayMixin {

    // Draws the nitor heat source entry, showing the alternating rate as 1.5.
    @Inject(
            method = "draw(Lthedarkcolour/exdeorum/compat/jei/CrucibleHeatSourceRecipe;Lmezz/jei/api/gui/ingredient/IRecipeSlotsView;Lnet/minecraft/client/gui/GuiGraphics;DD)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void futures$nitorIcon(@Coerce Object recipe,
                                   IRecipeSlotsView recipeSlotsView,
                                   GuiGraphics guiGraphics,
                                   double mouseX,
                                   double mouseY,
                                   CallbackInfo ci) {
        // The @Coerce parameter is typed Object, so the target's recipe class is not needed at
        // compile time. The cast works because the accessor mixin is applied to that class.
        ExDeorumHeatRecipeAccessor accessor = (ExDeorumHeatRecipeAccessor)recipe;
        BlockState state = accessor.futures$blockState();
        Block nitor = state.m_60734_();
        // For any other block the method returns early and Ex Deorum's own draw runs unchanged.
        if (!new ResourceLocation("thaumcraft:nitor").equals(ForgeRegistries.BLOCKS.getKey(nitor))) {
            return;
        }

        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // With no client level, sourceRecipe stays null and the instanceof test below fails, so
        // the plain melt rate is shown.
        Recipe<?> sourceRecipe = level == null
                ? null
                : level.m_7465_()
                .m_44043_(new ResourceLocation("jalbelio:exdeorum/heat_nitor"))
                .orElse(null);
        boolean coloredNitor = ExDeorumCompat.enabled()
                && accessor.futures$meltRate() == 2
                && sourceRecipe instanceof CrucibleHeatRecipe nitorRecipe
                && nitorRecipe.heatValue() == 2
                && nitorRecipe.blockPredicate().test(state);
        // The translation argument is either the string "1.5" or the boxed int rate, so it is
        // typed Object.
        Object multiplier = coloredNitor ? "1.5" : accessor.futures$meltRate();
        MutableComponent text = Component.m_237110_("gui.exdeorum.category.crucible_heat_source.multiplier", multiplier);
        Font font = Minecraft.m_91087_().f_91062_;
        // The text's x is 60 minus half of font.m_92852_(text). For example, a value of 40 gives x
        // = 60 - 20 = 40.
        guiGraphics.m_280614_(font, text, 60 - font.m_92852_(text) / 2, 5, 0xFF808080, false);
        guiGraphics.m_280480_(new ItemStack(nitor), 52, 24);
        // Cancelling stops Ex Deorum's draw from running after this one, so the entry is not
        // painted twice.
        ci.cancel();
    }
}
