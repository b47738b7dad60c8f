// Stand-in for Forestry: entry point of the Forestry API.
package forestry.api;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.IBeeModifier;

public interface IForestryApi {
    IForestryApi INSTANCE = forestry.apiimpl.ForestryApi.INSTANCE;
    IForestryApi getHiveManager(); // no default: ForestryApi initialising first must not initialise this interface mid-way
    IBeeModifier createBeeHousingModifier(IBeeHousing housing);
}
