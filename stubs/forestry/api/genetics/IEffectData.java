// Stand-in for Forestry: per-housing storage of a bee effect.
package forestry.api.genetics;

public interface IEffectData {
    int getInteger(int index);
    void setInteger(int index, int value);
}
