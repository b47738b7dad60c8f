// Stand-in for TC4 revival: focus upgrades, numbered as first required.
package tc4revival.content;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FocusUpgrade {
    private static final Map<String, FocusUpgrade> BY_KEY = new LinkedHashMap<>();
    public static final FocusUpgrade POTENCY = require("thaumcraft:potency");
    public static final FocusUpgrade FRUGAL = require("thaumcraft:frugal");
    public static final FocusUpgrade ENLARGE = require("thaumcraft:enlarge");
    public static final FocusUpgrade FIREBALL = require("thaumcraft:fireball");

    public final int id;
    public final String key;

    private FocusUpgrade(int id, String key) {
        this.id = id;
        this.key = key;
    }

    public static FocusUpgrade require(String key) { return BY_KEY.computeIfAbsent(key, k -> new FocusUpgrade(BY_KEY.size(), k)); }
    public static Collection<FocusUpgrade> values() { return List.copyOf(BY_KEY.values()); }
}
