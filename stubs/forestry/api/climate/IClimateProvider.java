// Stand-in for Forestry: the climate at a housing (normal here).
package forestry.api.climate;

import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;

public interface IClimateProvider {
    default TemperatureType getTemperature() { return TemperatureType.NORMAL; }
    default HumidityType getHumidity() { return HumidityType.NORMAL; }
}
