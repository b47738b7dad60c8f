// Stand-in for Forestry: temperature classes of a climate.
package forestry.api.core;

public enum TemperatureType { ICY, COLD, NORMAL, WARM, HOT, HELLISH }
