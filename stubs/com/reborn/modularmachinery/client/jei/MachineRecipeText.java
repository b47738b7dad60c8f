// Stand-in for Modular Machinery Reborn: the tooltip groups JEI shows for a recipe's requirements (none of its own kinds here).
package com.reborn.modularmachinery.client.jei;

import java.util.List;

import com.reborn.modularmachinery.recipe.MachineRecipe;

public final class MachineRecipeText {
    public static List<List<String>> tips(MachineRecipe recipe) { return List.of(); }
}
