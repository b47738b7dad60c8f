// Stand-in for Forestry: storage of a bee effect.
package forestry.core.genetics;

import forestry.api.genetics.IEffectData;

public class EffectData implements IEffectData {
    private final int[] ints;

    /**
     * boolCount is ignored; Forestry's effect data also keeps booleans.
     */
    public EffectData(int intCount, int boolCount) { ints = new int[intCount]; }

    public int getIntSize() { return ints.length; }
    @Override public int getInteger(int index) { return ints[index]; }
    @Override public void setInteger(int index, int value) { ints[index] = value; }
}
