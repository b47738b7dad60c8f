// Stand-in for TC4 revival: the infusion matrix block.
package tc4revival.content;

public class InfusionMatrixBlock extends TCBlock {
    public InfusionMatrixBlock() { super((pos, state) -> new InfusionMatrixBlockEntity(TCArcane.MATRIX_ENTITY.get(), pos, state)); }
}
