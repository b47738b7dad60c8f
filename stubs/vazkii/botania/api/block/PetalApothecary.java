// Stand-in for Botania: the petal apothecary's fluid state.
package vazkii.botania.api.block;

public interface PetalApothecary {
    enum State { EMPTY, WATER, LAVA }

    State getFluid();
    void setFluid(State fluid);
}
