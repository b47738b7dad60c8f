// Stand-in for TC4 revival: an infusion pillar block.
package tc4revival.content;

public class InfusionPillarBlock extends TCBlock {
    public InfusionPillarBlock(boolean upper) { super((pos, state) -> upper ? null : new InfusionPillarBlockEntity(TCArcane.PILLAR_ENTITY.get(), pos, state)); }
}
