// Stand-in loader: reads the mod ids and mixin configs that the META-INF/mods.toml files on the class path declare.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ModsToml {
    private ModsToml() {
    }

    /** The values of every {@code key = "value"} line with that key, in file order. */
    static List<String> values(String key) {
        Pattern line = Pattern.compile("^\\s*" + key + "\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);
        List<String> values = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/mods.toml"))) {
                try (InputStream in = url.openStream()) {
                    Matcher matcher = line.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    while (matcher.find()) {
                        if (!values.contains(matcher.group(1))) values.add(matcher.group(1));
                    }
                }
            }
        }
        catch (IOException error) {
            throw new UncheckedIOException(error);
        }
        return values;
    }
}
