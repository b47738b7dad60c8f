// Stand-in for TC4 revival API: the legacy name of an essentia transport.
package thaumcraft.api.aspects;

import tc4revival.content.EssentiaTransport;

public interface IEssentiaTransport extends EssentiaTransport {
}
