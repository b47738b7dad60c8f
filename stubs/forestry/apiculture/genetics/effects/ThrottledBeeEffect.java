// Stand-in for Forestry: bee effect helpers.
package forestry.apiculture.genetics.effects;

import forestry.api.IForestryApi;
import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.genetics.IBeeEffect;
import forestry.api.genetics.IGenome;
import forestry.apiculture.genetics.Bee;

import java.util.List;

import net.minecraft.core.Vec3i;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public abstract class ThrottledBeeEffect implements IBeeEffect {
    public static AABB getBounding(IBeeHousing housing, IGenome genome) {
        Vec3i t = Bee.getAdjustedTerritory(genome, IForestryApi.INSTANCE.createBeeHousingModifier(housing));
        return new AABB(housing.getCoordinates()).m_82377_(t.m_123341_() / 2.0, t.m_123342_() / 2.0, t.m_123343_() / 2.0);
    }

    public static <T extends Entity> List<T> getEntitiesInRange(IGenome genome, IBeeHousing housing, Class<T> type) {
        return housing.getWorldObj().m_45976_(type, getBounding(housing, genome));
    }
}
