// Stand-in for Forestry: a place bees work in.
package forestry.api.apiculture;

import com.mojang.authlib.GameProfile;

import forestry.api.climate.IClimateProvider;

import java.util.Collection;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface IBeeHousing extends IClimateProvider {
    Level getWorldObj();
    BlockPos getCoordinates();
    GameProfile getOwner();
    IBeeHousingInventory getBeeInventory();
    Collection<IBeeModifier> getBeeModifiers();
    Iterable<IBeeListener> getBeeListeners();
}
