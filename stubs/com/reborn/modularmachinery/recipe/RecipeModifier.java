// Stand-in for Modular Machinery Reborn: a recipe modifier's target (modifiers themselves are not simulated).
package com.reborn.modularmachinery.recipe;

public class RecipeModifier {
    public enum Target { ALL }
}
