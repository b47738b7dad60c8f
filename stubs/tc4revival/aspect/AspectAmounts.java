// Stand-in for TC4 revival: amounts of aspects in insertion order.
package tc4revival.aspect;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AspectAmounts {
    private final Map<Aspect, Integer> amounts = new LinkedHashMap<>();

    public AspectAmounts add(Aspect aspect, int amount) {
        if (aspect != null && amount > 0) amounts.merge(aspect, amount, Integer::sum);
        return this;
    }

    public int amount(Aspect aspect) { return aspect == null ? 0 : amounts.getOrDefault(aspect, 0); }
    public boolean contains(Aspect aspect) { return amount(aspect) > 0; }

    public boolean reduce(Aspect aspect, int amount) {
        if (amount < 0 || amount(aspect) < amount || !amounts.containsKey(aspect)) return false;
        amounts.put(aspect, amount(aspect) - amount);
        return true;
    }

    public boolean remove(Aspect aspect, int amount) {
        if (!reduce(aspect, amount)) return false;
        if (amount(aspect) == 0) amounts.remove(aspect);
        return true;
    }

    public void remove(Aspect aspect) { amounts.remove(aspect); }
    public boolean isEmpty() { return amounts.isEmpty(); }
    public int size() { return amounts.size(); }
    public int total() { return amounts.values().stream().mapToInt(Integer::intValue).sum(); }
    public List<Aspect> aspects() { return List.copyOf(amounts.keySet()); }
    public List<Aspect> alphabetical() { return amounts.keySet().stream().sorted(Comparator.comparing(Aspect::tag)).toList(); }

    public AspectAmounts copy() {
        AspectAmounts copy = new AspectAmounts();
        copy.amounts.putAll(amounts);
        return copy;
    }
}
