/*
 * Lets a jalbelio loot table list the mods it needs in an "omniverse_requires" array. The check
 * runs at the head of Forge's loadLootTable. It applies only when the name's m_135827_ is
 * "jalbelio" and the JSON object has that key. Each listed id is checked with ModList, and the
 * first one that is not loaded makes the load return LootTable.f_79105_ without parsing the data.
 */
package jalbelio.mixin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ForgeHooks.class, remap = false)
public abstract class ConditionalLootTablesMixin {

    // Loot tables listing required mods load as empty when any of them is missing.
    @Inject(method = "loadLootTable", at = @At("HEAD"), cancellable = true)
    private static void omniverse$optionalLoot(Gson gson, ResourceLocation name, JsonElement data, boolean custom, CallbackInfoReturnable<LootTable> cir) {
        if (!name.m_135827_().equals("jalbelio") || !data.isJsonObject() || !data.getAsJsonObject().has("omniverse_requires")) return;
        JsonArray required = data.getAsJsonObject().getAsJsonArray("omniverse_requires");
        // An empty array lets the normal load go ahead. Every entry must be a string, since
        // getAsString is called on each one.
        for (JsonElement mod : required) {
            if (!ModList.get().isLoaded(mod.getAsString())) {
                cir.setReturnValue(LootTable.f_79105_);
                return;
            }
        }
    }
}
