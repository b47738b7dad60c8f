// Stand-in for TC4 revival: the alchemical furnace block.
package tc4revival.content;

public class AlchemyFurnaceBlock extends TCBlock {
    public AlchemyFurnaceBlock() { super((pos, state) -> new AlchemyFurnaceBlockEntity(TCArcane.FURNACE_ENTITY.get(), pos, state)); }
}
