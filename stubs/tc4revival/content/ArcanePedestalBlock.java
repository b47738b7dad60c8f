// Stand-in for TC4 revival: the arcane pedestal block.
package tc4revival.content;

public class ArcanePedestalBlock extends TCBlock {
    public ArcanePedestalBlock() { super((pos, state) -> new ArcanePedestalBlockEntity(TCArcane.PEDESTAL_ENTITY.get(), pos, state)); }
}
