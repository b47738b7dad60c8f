// Stand-in for Forestry: wears out an apiary's frames.
package forestry.apiculture;

import forestry.api.apiculture.IBeeListener;

public class ApiaryBeeListener implements IBeeListener {
    private final IApiary apiary;

    public ApiaryBeeListener(IApiary apiary) {
        this.apiary = apiary;
    }

    @Override
    public void wearOutEquipment(int amount) {
        apiary.getApiaryInventory().wearOutFrames(apiary, amount);
    }
}
