/*
 * Loot-table condition, registered as type "jalbelio:feature" through a deferred register, that
 * passes only while its feature group is enabled. json builds the JSON form that Codec reads back,
 * so its "group" property must be the exact name of a FutureFeatures.Group constant. register has
 * to receive the mod event bus before TYPE.get() can return a value.
 */
package jalbelio;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.Serializer;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public record FeatureLootCondition(FutureFeatures.Group group) implements LootItemCondition {
    private static final DeferredRegister<LootItemConditionType> TYPES =
            DeferredRegister.create(Registries.f_256976_, "jalbelio");
    private static final RegistryObject<LootItemConditionType> TYPE = TYPES.register(
            "feature", () -> new LootItemConditionType(new Codec()));

    public static void register(IEventBus eventBus) {
        TYPES.register(eventBus);
    }

    /**
     * Returns the registered condition type; TYPE.get() throws if it is called before registration
     * has happened.
     */
    @Override
    public LootItemConditionType m_7940_() {
        return TYPE.get();
    }

    @Override
    public boolean test(LootContext context) {
        // The loot context is ignored, so the result depends only on the group's current config
        // state.
        return this.group.enabled();
    }

    /**
     * For Group.BOTANIA this gives {"condition":"jalbelio:feature","group":"BOTANIA"}.
     */
    public static JsonObject json(FutureFeatures.Group group) {
        var json = new JsonObject();
        json.addProperty("condition", "jalbelio:feature");
        json.addProperty("group", group.name());
        return json;
    }

    private static class Codec implements Serializer<FeatureLootCondition> {
        @Override
        public void m_6170_(JsonObject json, FeatureLootCondition value, JsonSerializationContext context) {
            json.addProperty("group", value.group.name());
        }

        @Override
        public FeatureLootCondition m_7561_(JsonObject json, JsonDeserializationContext context) {
            // An unknown or wrongly cased name makes valueOf throw IllegalArgumentException, and a
            // missing "group" key fails on the null element.
            return new FeatureLootCondition(FutureFeatures.Group.valueOf(json.get("group").getAsString()));
        }
    }
}
