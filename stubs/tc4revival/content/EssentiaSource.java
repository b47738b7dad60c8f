// Stand-in for TC4 revival: a container devices draw essentia from.
package tc4revival.content;

import tc4revival.aspect.Aspect;

public interface EssentiaSource {
    int availableAmount(Aspect aspect);
    boolean takeFromContainer(Aspect aspect, int amount);
}
