// Stand-in for TC4 revival: an aspect (tag, colour, components, blend).
package tc4revival.aspect;

import java.util.List;

public record Aspect(String tag, int color, List<Aspect> components, int blendFactor) {
    public boolean isPrimal() { return components.isEmpty(); }
    public String displayName() { return Character.toUpperCase(tag.charAt(0)) + tag.substring(1); }
    public String toString() { return tag; }
}
