// Stand-in for TC4 revival: a block entity whose aspects goggles reveal.
package tc4revival.content;

import tc4revival.aspect.AspectAmounts;

public interface RevealedAspectContainer {
    AspectAmounts revealedAspects();
}
