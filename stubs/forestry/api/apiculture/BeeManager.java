// Stand-in for Forestry: apiculture helpers.
package forestry.api.apiculture;

import forestry.api.apiculture.genetics.IBeeEffect;

import net.minecraft.world.entity.LivingEntity;

public final class BeeManager {
    public interface IArmorApiaristHelper {
        int wearsItems(LivingEntity entity, IBeeEffect cause, boolean protect);
    }

    public static IArmorApiaristHelper armorApiaristHelper;
}
