// Stand-in for Minecraft 1.20.1: a text component with siblings; translations from assets/*/lang/en_us.json on the class path.
package net.minecraft.network.chat;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonParser;

public class MutableComponent implements Component {
    private static Map<String, String> language;
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    /** A translation key with its arguments, or literal text when {@code args} is null. */
    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130946_(String text) { return m_7220_(Component.m_237113_(text)); }

    @Override
    public String getString() {
        StringBuilder result = new StringBuilder(args == null ? text : translate());
        for (Component sibling : siblings) result.append(sibling.getString());
        return result.toString();
    }

    private String translate() {
        String pattern = language().getOrDefault(text, text);
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) values[i] = args[i] instanceof Component component ? component.getString() : args[i];
        try {
            return String.format(pattern, values);
        }
        catch (IllegalFormatException invalid) {
            return pattern;
        }
    }

    private static synchronized Map<String, String> language() {
        if (language != null) return language;
        language = new HashMap<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            Path assets = Path.of(entry, "assets");
            if (!Files.isDirectory(assets)) continue;
            try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(assets)) {
                for (Path file : namespaces) {
                    if (!Files.isRegularFile(file = file.resolve("lang/en_us.json"))) continue;
                    try (Reader reader = Files.newBufferedReader(file)) {
                        JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
            catch (IOException ignored) {
                // an unreadable folder has no translations
            }
        }
        return language;
    }

    @Override public boolean equals(Object other) { return other instanceof MutableComponent component && component.getString().equals(getString()); }
    @Override public int hashCode() { return getString().hashCode(); }
    @Override public String toString() { return getString(); }
}
