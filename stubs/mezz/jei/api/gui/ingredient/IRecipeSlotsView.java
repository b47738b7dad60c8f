// Stand-in for JEI 15: a drawn recipe's slots.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
