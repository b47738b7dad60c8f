// Stand-in loader: the mod files on the class path as FML reads them (each META-INF/mods.toml with its [[mods]] and
// mandatory dependencies, the mixin configs its manifest names) and the mods present in this run.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ModFiles {
    private static final String TOML = "META-INF/mods.toml";
    private static final Pattern TABLE = Pattern.compile("\\s*\\[\\[?([\\w.]+)]]?\\s*");
    private static final Pattern ENTRY = Pattern.compile("\\s*(\\w+)\\s*=\\s*\"?([^\"]*)\"?\\s*");
    private static Set<String> present;
    private static Properties standIns;
    private static List<String> absentPackages;

    private ModFiles() {
    }

    /** The roots of the mod files (where a META-INF/mods.toml stands), as URLs ending in "/". */
    public static List<String> roots() {
        List<String> roots = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(TOML))) {
                roots.add(url.toString().substring(0, url.toString().length() - TOML.length()));
            }
        }
        catch (IOException error) {
            throw new UncheckedIOException(error);
        }
        return roots;
    }

    /** A file of the mod file at that root; throws when it has none. */
    public static InputStream open(String root, String path) throws IOException {
        return URI.create(root + path).toURL().openStream();
    }

    /** The ids of the mods that the mod files declare, in class path order. */
    public static List<String> mods() {
        return tables().stream().filter(table -> "mods".equals(table.get("[["))).map(table -> table.get("modId")).toList();
    }

    /** Minecraft, Forge and the host, the mod files' mods, the stand-in mods named by {@code -Dstandin.mods}, and the
     * mandatory dependencies of them all (Forge starts only with them). */
    public static synchronized Set<String> present() {
        if (present == null) {
            Set<String> ids = new LinkedHashSet<>(List.of("minecraft", "forge", "thaumcraft", "tc4revival"));
            for (Map<String, String> table : tables()) {
                String kind = table.getOrDefault("[[", "");
                if (kind.equals("mods") || kind.startsWith("dependencies.") && "true".equals(table.get("mandatory"))) {
                    ids.add(table.get("modId"));
                }
            }
            Arrays.stream(System.getProperty("standin.mods", "").split("[,\\s]+")).filter(id -> !id.isEmpty()).forEach(ids::add);
            for (String modid : List.copyOf(ids)) {
                String required = standIns().getProperty(modid + ".requires");
                if (required != null) ids.addAll(List.of(required.split(",")));
            }
            present = Collections.unmodifiableSet(ids);
        }
        return present;
    }

    /** Whether the class (internal name) belongs to a stand-in mod that is absent from this run. */
    public static boolean absent(String className) {
        for (String prefix : absentPackages()) {
            if (className.startsWith(prefix)) return true;
        }
        return false;
    }

    /** The packages of the stand-in mods absent from this run, worked out once: every class that loads is checked. */
    private static synchronized List<String> absentPackages() {
        if (absentPackages == null) {
            List<String> packages = new ArrayList<>();
            for (String modid : standIns().stringPropertyNames()) {
                if (!modid.contains(".") && !present().contains(modid)) packages.addAll(List.of(standIns().getProperty(modid).split(",")));
            }
            absentPackages = List.copyOf(packages);
        }
        return absentPackages;
    }

    /** The stand-in mods: the packages of each one's jar, and what it requires. */
    private static synchronized Properties standIns() {
        if (standIns == null) {
            standIns = new Properties();
            try (InputStream in = ModFiles.class.getResourceAsStream("mods.properties")) {
                standIns.load(in);
            }
            catch (IOException error) {
                throw new UncheckedIOException(error);
            }
        }
        return standIns;
    }

    /** The mixin configs named by the mod files' manifests ({@code MixinConfigs}), as Forge 1.20.1 reads them. */
    static List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (String root : roots()) {
            try (InputStream in = open(root, "META-INF/MANIFEST.MF")) {
                String names = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                if (names != null) Arrays.stream(names.split(",")).map(String::trim).forEach(configs::add);
            }
            catch (IOException noManifest) {
                // a mod file without a manifest names no mixin configs
            }
        }
        return configs;
    }

    /** Every table of every mods.toml with its {@code key = value} lines; the table's name is under "[[". */
    private static List<Map<String, String>> tables() {
        List<Map<String, String>> tables = new ArrayList<>();
        for (String root : roots()) {
            Map<String, String> table = new HashMap<>();
            tables.add(table);
            try (InputStream in = open(root, TOML)) {
                for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                    Matcher header = TABLE.matcher(line);
                    Matcher entry = ENTRY.matcher(line);
                    if (header.matches()) {
                        table = new HashMap<>(Map.of("[[", header.group(1)));
                        tables.add(table);
                    }
                    else if (entry.matches()) table.put(entry.group(1), entry.group(2));
                }
            }
            catch (IOException error) {
                throw new UncheckedIOException(error);
            }
        }
        return tables;
    }
}
