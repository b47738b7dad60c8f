// Stand-in for TC4 revival API: a block entity with readable aspects.
package thaumcraft.api.aspects;

import tc4revival.aspect.Aspect;

public interface IAspectContainer {
    AspectList getAspects();
    void setAspects(AspectList aspects);
    int capacity(Aspect aspect);
}
