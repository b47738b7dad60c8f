// Stand-in for JEI 15: the mod and its runtime.
package mezz.jei.forge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.runtime.IIngredientManager.IIngredientType;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import org.objectweb.asm.Type;

@Mod("jei")
public final class JustEnoughItems implements IJeiRuntime, IIngredientManager, IRecipeCategoryRegistration, IRecipeRegistration {
    public static JustEnoughItems runtime;
    public final List<ItemStack> items = new ArrayList<>();
    public final Map<RecipeType<?>, IRecipeCategory<?>> categories = new HashMap<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new HashMap<>();

    public JustEnoughItems() {
        FMLJavaModLoadingContext.get().getModEventBus().addListener((FMLClientSetupEvent event) -> event.enqueueWork(JustEnoughItems::start));
    }

    private JustEnoughItems(List<ItemStack> items) { this.items.addAll(items); }

    // Call again once a client level exists.
    public static void start() {
        // The ingredient list holds one default stack per registered item, while JEI also lists
        // subtypes and other ingredient types.
        runtime = new JustEnoughItems(ForgeRegistries.ITEMS.getValues().stream().map(ItemStack::new).filter(stack -> !stack.m_41619_()).toList());
        List<IModPlugin> plugins = new ArrayList<>();
        // Plugins are taken only from the first entry of the scan data; JEI gathers @JeiPlugin
        // classes from every loaded mod.
        for (var found : ModList.get().getAllScanData().get(0).getAnnotations()) {
            if (!found.annotationType().equals(Type.getType(JeiPlugin.class))) continue;
            try {
                plugins.add((IModPlugin) Class.forName(found.clazz().getClassName()).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException error) {
                throw new IllegalStateException(error);
            }
        }
        plugins.forEach(plugin -> plugin.registerCategories(runtime));
        plugins.forEach(plugin -> plugin.registerRecipes(runtime));
        plugins.forEach(plugin -> plugin.onRuntimeAvailable(runtime));
    }

    @Override public IIngredientManager getIngredientManager() { return this; }
    @Override public void addRecipeCategories(IRecipeCategory<?>... added) { for (var category : added) categories.put(category.getRecipeType(), category); }
    @Override public <T> void addRecipes(RecipeType<T> type, List<T> added) { recipes.computeIfAbsent(type, key -> new ArrayList<>()).addAll(added); }

    /**
     * Only ItemStack ingredients are removed; other ingredient types are ignored, unlike JEI.
     */
    @Override public <V> void removeIngredientsAtRuntime(IIngredientType<V> type, Collection<V> gone) {
        for (V ingredient : gone) if (ingredient instanceof ItemStack stack) items.removeIf(item -> ItemStack.m_150942_(item, stack));
    }
}
