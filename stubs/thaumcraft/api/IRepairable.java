// Stand-in for TC4 revival API: items the repair enchantment mends.
package thaumcraft.api;

public interface IRepairable {
}
