// Stand-in for Modular Machinery Reborn: its recipe serializer and requirement (de)serialisation by kind (it has no kinds of its own here).
package com.reborn.modularmachinery.recipe;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModRecipeSerializers {
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "modular_machinery_reborn");
    public static final RegistryObject<RecipeSerializer<MachineRecipe>> MACHINE_RECIPE = SERIALIZERS.register("machine_recipe", MachineRecipe.Serializer::new);

    public static MachineRequirement parseRequirement(JsonObject json, ResourceLocation recipeId) {
        // Every requirement type is rejected here, so only recipes whose requirements array is
        // empty load, unlike the mod, which parses its own kinds.
        throw new JsonParseException("Unknown requirement " + json.get("type") + " in recipe " + recipeId);
    }

    public static void writeRequirement(FriendlyByteBuf buffer, MachineRequirement requirement) { requirement.write(buffer); }

    public static MachineRequirement readRequirement(FriendlyByteBuf buffer) { throw new IllegalStateException("Unknown requirement " + buffer.m_130277_()); }
}
