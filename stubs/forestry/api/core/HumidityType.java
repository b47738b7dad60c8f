// Stand-in for Forestry: humidity classes of a climate.
package forestry.api.core;

public enum HumidityType { ARID, NORMAL, DAMP }
