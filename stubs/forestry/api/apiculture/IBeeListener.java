// Stand-in for Forestry: told of a housing's bee work.
package forestry.api.apiculture;

public interface IBeeListener {
    default void wearOutEquipment(int amount) { }
}
