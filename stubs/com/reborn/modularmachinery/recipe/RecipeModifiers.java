// Stand-in for Modular Machinery Reborn: the modifiers active on a machine (none in this stand-in).
package com.reborn.modularmachinery.recipe;

public final class RecipeModifiers {
    public static final RecipeModifiers NONE = new RecipeModifiers();
}
