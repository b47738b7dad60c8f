/*
 * Lets Modular Machinery Reborn's recipe serializer handle the aspect requirement kinds, for both
 * JSON recipes and network buffers.
 */
package jalbelio.mixin;

import com.google.gson.JsonObject;
import com.reborn.modularmachinery.recipe.MachineRequirement;
import com.reborn.modularmachinery.recipe.ModRecipeSerializers;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import jalbelio.compat.machinery.AspectRequirement;

// Our requirement kinds are parsed, written and read here; every other kind
// stays on the original path.
@Mixin(value = ModRecipeSerializers.class, remap = false)
public abstract class MachinerySerializerMixin {

    /**
     * The JSON is claimed only when "type" is present, is a primitive, and names a custom kind.
     * Anything else, including a missing or object-valued type, goes to the original parser.
     */
    @Inject(method = "parseRequirement", at = @At("HEAD"), cancellable = true)
    private static void omniverse$json(JsonObject json, ResourceLocation recipeId,
                                       CallbackInfoReturnable<MachineRequirement> cir) {
        if (json.has("type") && json.get("type").isJsonPrimitive()
                && AspectRequirement.customKind(json.get("type").getAsString())) {
            cir.setReturnValue(AspectRequirement.parse(json));
        }
    }

    /**
     * Cancelling stops the original from writing as well. AspectRequirement.write must begin with
     * the kind string, because the read hook below reads a string first to recognise the entry.
     */
    @Inject(method = "writeRequirement", at = @At("HEAD"), cancellable = true)
    private static void omniverse$write(FriendlyByteBuf buf, MachineRequirement requirement,
                                        CallbackInfo ci) {
        if (requirement instanceof AspectRequirement ar) {
            ar.write(buf);
            ci.cancel();
        }
    }

    @Inject(method = "readRequirement", at = @At("HEAD"), cancellable = true)
    private static void omniverse$read(FriendlyByteBuf buf,
                                       CallbackInfoReturnable<MachineRequirement> cir) {
        // peek the kind without consuming: the original path re-reads it
        int start = buf.readerIndex();
        // This consumes the kind string. A custom kind is handed to AspectRequirement.read, which
        // continues from just after the string.
        String kind = buf.m_130277_();
        if (AspectRequirement.customKind(kind)) {
            cir.setReturnValue(AspectRequirement.read(kind, buf));
        } else {
            // Rewinding to the saved index puts the buffer back where it was, so the original
            // reader reads the kind string itself.
            buf.readerIndex(start);
        }
    }
}
