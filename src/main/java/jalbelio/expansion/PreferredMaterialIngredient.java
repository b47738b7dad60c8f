/*
 * Defines a recipe ingredient that matches the items of a chosen tag whenever that tag has
 * entries, and otherwise defers to a fallback ingredient. Availability is checked again on every
 * call to test, the item list and the empty check, so one recipe switches sides as tag contents
 * change. The serializer reads and writes JSON with a tag id and a fallback. Over the network it
 * sends the tag id rather than the items, so each side resolves the tag itself. register must be
 * called before recipes can use the type id.
 */
package jalbelio.expansion;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntComparators;
import it.unimi.dsi.fastutil.ints.IntList;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.crafting.AbstractIngredient;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.IIngredientSerializer;
import net.minecraftforge.registries.ForgeRegistries;

/** Ingredient that matches an item tag while the tag has entries, and a fallback ingredient otherwise. */
public final class PreferredMaterialIngredient extends AbstractIngredient {
    private static final ResourceLocation ID = new ResourceLocation("jalbelio:preferred_material");
    private static final Serializer SERIALIZER = new Serializer();
    private final TagKey<Item> preferred;
    private final Ingredient fallback;

    private PreferredMaterialIngredient(ResourceLocation tag, Ingredient fallback) {
        // Only the tag key is kept; its items are looked up on each use.
        this.preferred = TagKey.m_203882_(Registries.f_256913_, tag);
        this.fallback = fallback;
    }

    public static void register() {
        CraftingHelper.register(ID, SERIALIZER);
    }

    private boolean available() {
        // Reads the tag's current contents through Forge's item tag manager on every call.
        return !ForgeRegistries.ITEMS.tags().getTag(preferred).isEmpty();
    }

    @Override
    public boolean test(ItemStack stack) {
        // Null and empty stacks never match.
        return stack != null && !stack.m_41619_()
                && (available() ? stack.m_204117_(preferred) : fallback.test(stack));
    }

    @Override
    public ItemStack[] m_43908_() {
        // The display list holds one stack per tagged item, or the fallback's own stacks when the
        // tag is empty.
        return available()
                ? ForgeRegistries.ITEMS.tags().getTag(preferred).stream()
                        .map(ItemStack::new).toArray(ItemStack[]::new)
                : fallback.m_43908_();
    }

    /**
     * Stacking ids of the displayed items, sorted ascending.
     */
    public IntList m_43931_() {
        var ids = new IntArrayList();
        for (ItemStack stack : m_43908_()) ids.add(StackedContents.m_36496_(stack));
        ids.sort(IntComparators.NATURAL_COMPARATOR);
        return ids;
    }

    @Override
    public boolean m_43947_() {
        // Empty only when the tag has no entries and the fallback is empty too.
        return !available() && fallback.m_43947_();
    }

    @Override
    public boolean isSimple() {
        // Reporting non-simple makes Forge check each stack through test instead of comparing
        // items only.
        return false;
    }

    @Override
    public IIngredientSerializer<? extends Ingredient> getSerializer() {
        return SERIALIZER;
    }

    @Override
    public JsonElement m_43942_() {
        JsonObject json = new JsonObject();
        // The JSON holds the type id, the tag id as a string, and the fallback's own JSON, the
        // same keys parse reads.
        json.addProperty("type", ID.toString());
        json.addProperty("tag", preferred.f_203868_().toString());
        json.add("fallback", fallback.m_43942_());
        return json;
    }

    private static final class Serializer implements IIngredientSerializer<PreferredMaterialIngredient> {
        @Override
        public PreferredMaterialIngredient parse(JsonObject json) {
            return new PreferredMaterialIngredient(new ResourceLocation(json.get("tag").getAsString()),
                    Ingredient.m_43917_(json.get("fallback")));
        }

        @Override
        public PreferredMaterialIngredient parse(FriendlyByteBuf buffer) {
            // Reads the tag id first and then the fallback, mirroring the order write uses.
            return new PreferredMaterialIngredient(buffer.m_130281_(), Ingredient.m_43940_(buffer));
        }

        @Override
        public void write(FriendlyByteBuf buffer, PreferredMaterialIngredient ingredient) {
            buffer.m_130085_(ingredient.preferred.f_203868_());
            ingredient.fallback.m_43923_(buffer);
        }
    }
}
