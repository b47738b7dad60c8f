// Stand-in for JEI 15: the listed ingredients.
package mezz.jei.api.runtime;

import java.util.Collection;

public interface IIngredientManager {
    interface IIngredientType<T> {
        Class<? extends T> getIngredientClass();
    }

    <V> void removeIngredientsAtRuntime(IIngredientType<V> type, Collection<V> ingredients);
}
