// Stand-in for Forge 47: recipe condition and ingredient serializers.
package net.minecraftforge.common.crafting;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;
import net.minecraftforge.common.crafting.conditions.ModLoadedCondition;

public final class CraftingHelper {
    private static final Map<ResourceLocation, IConditionSerializer<?>> CONDITIONS = new HashMap<>();
    private static final Map<ResourceLocation, IIngredientSerializer<?>> INGREDIENTS = new HashMap<>();

    static {
        register(new ModLoadedCondition.Serializer());
    }

    private CraftingHelper() {
    }

    public static IConditionSerializer<?> register(IConditionSerializer<?> serializer) {
        CONDITIONS.put(serializer.getID(), serializer);
        return serializer;
    }

    public static <T extends Ingredient> IIngredientSerializer<T> register(ResourceLocation key, IIngredientSerializer<T> serializer) {
        INGREDIENTS.put(key, serializer);
        return serializer;
    }

    public static ResourceLocation getID(IIngredientSerializer<?> serializer) {
        return INGREDIENTS.entrySet().stream().filter(entry -> entry.getValue() == serializer).findFirst().orElseThrow().getKey();
    }

    public static Ingredient getIngredient(ResourceLocation type, FriendlyByteBuf buffer) { return INGREDIENTS.get(type).parse(buffer); }

    /**
     * Only typed JSON objects are read here and allowEmpty is ignored, whereas Forge also takes
     * arrays and plain item or tag ingredients with no type.
     */
    public static Ingredient getIngredient(JsonElement json, boolean allowEmpty) {
        JsonObject object = json.getAsJsonObject();
        return INGREDIENTS.get(new ResourceLocation(object.get("type").getAsString())).parse(object);
    }

    public static ICondition getCondition(JsonObject json) {
        return CONDITIONS.get(new ResourceLocation(json.get("type").getAsString())).read(json);
    }

    public static boolean processConditions(JsonObject json, String memberName, ICondition.IContext context) {
        if (json.has(memberName)) {
            for (JsonElement condition : json.getAsJsonArray(memberName)) {
                if (!getCondition(condition.getAsJsonObject()).test(context)) return false;
            }
        }
        return true;
    }
}
