// Stand-in for Minecraft 1.20.1: a text component with siblings; translations from the en_us.json lang files of the present mods.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonParser;

import standin.Loader;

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
            // String.format accepts any Java conversion, such as %d. Minecraft's translations
            // accept only %s and %n$s and give the raw pattern for anything else.
            return String.format(pattern, values);
        }
        catch (IllegalFormatException invalid) {
            return pattern;
        }
    }

    private static synchronized Map<String, String> language() {
        if (language != null) return language;
        language = new HashMap<>();
        for (Map.Entry<String, Path> file : Loader.packFiles("assets", "lang").entrySet()) {
            if (!file.getKey().endsWith(":en_us")) continue;
            try (Reader reader = Files.newBufferedReader(file.getValue())) {
                JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
            }
            catch (IOException error) {
                throw new UncheckedIOException(error);
            }
        }
        return language;
    }

    /**
     * Equality compares the flattened text, so a translation equals a literal with the same
     * result. Minecraft compares contents, style and siblings.
     */
    @Override public boolean equals(Object other) { return other instanceof MutableComponent component && component.getString().equals(getString()); }
    @Override public int hashCode() { return getString().hashCode(); }
    @Override public String toString() { return getString(); }
}
