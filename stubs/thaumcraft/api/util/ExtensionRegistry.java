// Stand-in for TC4 revival API: extensions registered by id.
package thaumcraft.api.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class ExtensionRegistry<T> {
    public record Entry<T>(String id, int priority, T value) {}

    private final List<Entry<T>> entries = new ArrayList<>();

    public void register(String id, int priority, T value) {
        entries.removeIf(entry -> entry.id().equals(id));
        entries.add(new Entry<>(id, priority, value));
        entries.sort(Comparator.comparingInt((Entry<T> entry) -> entry.priority()).reversed());
    }

    public List<Entry<T>> entries() { return List.copyOf(entries); }
}
