// Stand-in for Minecraft 1.20.1: the loaded recipes by type and id, read from recipe JSON with registered serializers.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiPredicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeManager {
    static {
        // Reading f_44076_ runs RecipeSerializer's field initializers, which register both
        // serializers before any recipe is read; vanilla registers them at bootstrap.
        java.util.Objects.requireNonNull(RecipeSerializer.f_44076_, "vanilla serializers register on first use");
    }

    private final Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> byType = new HashMap<>();
    private final Map<ResourceLocation, Recipe<?>> byName = new LinkedHashMap<>();

    /** Replaces the recipes with those read from JSON (by id), as a datapack reload does; {@code keep} picks which to load. */
    public void load(Map<ResourceLocation, JsonElement> recipes, BiPredicate<ResourceLocation, JsonObject> keep) {
        List<Recipe<?>> loaded = new ArrayList<>();
        recipes.forEach((id, json) -> {
            try {
                if (keep.test(id, json.getAsJsonObject())) loaded.add(read(id, json.getAsJsonObject()));
            }
            catch (IllegalArgumentException | IllegalStateException | JsonParseException error) {
                // A bad recipe is skipped with a line on standard error, where vanilla logs it
                // through its logger.
                System.err.println("Parsing error loading recipe " + id + ": " + error.getMessage());
            }
        });
        m_44024_(loaded);
    }

    private static Recipe<?> read(ResourceLocation id, JsonObject json) {
        String type = json.has("type") ? json.get("type").getAsString() : "";
        ResourceLocation typeId = ResourceLocation.m_135820_(type);
        if (typeId == null || !ForgeRegistries.RECIPE_SERIALIZERS.containsKey(typeId)) throw new JsonSyntaxException("Invalid or unsupported recipe type '" + type + "'");
        return ForgeRegistries.RECIPE_SERIALIZERS.getValue(typeId).m_6729_(id, json);
    }

    public void m_44024_(Iterable<Recipe<?>> recipes) {
        byType.clear();
        byName.clear();
        for (Recipe<?> recipe : recipes) {
            byName.put(recipe.m_6423_(), recipe);
            byType.computeIfAbsent(recipe.m_6671_(), type -> new LinkedHashMap<>()).put(recipe.m_6423_(), recipe);
        }
    }

    @SuppressWarnings("unchecked")
    private <C extends Container, T extends Recipe<C>> Collection<T> byType(RecipeType<T> type) {
        return (Collection<T>) byType.getOrDefault(type, Collections.emptyMap()).values();
    }

    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        return this.<C, T>byType(type).stream().filter(recipe -> recipe.m_5818_(container, level)).findFirst();
    }

    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) { return List.copyOf(this.<C, T>byType(type)); }

    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) { return Optional.ofNullable(byName.get(id)); }

    public Collection<Recipe<?>> m_44051_() { return Collections.unmodifiableCollection(byName.values()); }
}
