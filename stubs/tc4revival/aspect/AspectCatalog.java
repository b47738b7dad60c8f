// Stand-in for TC4 revival: the known aspects by tag.
package tc4revival.aspect;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class AspectCatalog {
    private final Map<String, Aspect> byTag = new LinkedHashMap<>();

    public AspectCatalog(Collection<Aspect> aspects) {
        for (Aspect aspect : aspects) byTag.put(aspect.tag(), aspect);
    }

    public Optional<Aspect> find(String tag) { return Optional.ofNullable(byTag.get(tag)); }

    public Aspect require(String tag) {
        return find(tag).orElseThrow(() -> new IllegalArgumentException("Unknown aspect " + tag));
    }

    public List<Aspect> all() { return List.copyOf(byTag.values()); }
    public List<Aspect> primals() { return byTag.values().stream().filter(Aspect::isPrimal).toList(); }
}
