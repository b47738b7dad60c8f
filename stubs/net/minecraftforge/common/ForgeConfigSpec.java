// Stand-in for Forge 47: typed config values with defaults, read from and written to a small TOML file.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraftforge.fml.config.IConfigSpec;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    public List<ConfigValue<?>> values() {
        return values;
    }

    @Override
    public void load(Path file) {
        try {
            if (Files.exists(file)) {
                Map<String, String> read = read(file);
                for (ConfigValue<?> value : values) {
                    String text = read.get(value.path);
                    if (text != null) value.parse(text);
                }
            }
            save(file);
        }
        catch (IOException error) {
            throw new UncheckedIOException(error);
        }
    }

    /** Reads {@code [section]} headers and {@code key = value} lines into dotted paths. */
    public static Map<String, String> read(Path file) throws IOException {
        Map<String, String> result = new HashMap<>();
        String section = "";
        for (String raw : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String line = raw.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.startsWith("[")) {
                section = line.substring(1, line.indexOf(']')).strip() + ".";
                continue;
            }
            int split = line.indexOf('=');
            if (split > 0) result.put(section + line.substring(0, split).strip(), line.substring(split + 1).strip());
        }
        return result;
    }

    public void save(Path file) throws IOException {
        StringBuilder out = new StringBuilder();
        String section = null;
        for (ConfigValue<?> value : values) {
            int dot = value.path.lastIndexOf('.');
            String own = dot < 0 ? "" : value.path.substring(0, dot);
            if (!own.equals(section)) {
                section = own;
                if (!own.isEmpty()) out.append("\n[").append(own).append("]\n");
            }
            for (String comment : value.comments) out.append("#").append(comment).append('\n');
            Object current = value.get();
            out.append(value.path.substring(dot + 1)).append(" = ")
                    .append(current instanceof String text ? "\"" + text + "\"" : current).append('\n');
        }
        if (file.getParent() != null) Files.createDirectories(file.getParent());
        Files.writeString(file, out.toString(), StandardCharsets.UTF_8);
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> path = new ArrayList<>();
        private List<String> comments = new ArrayList<>();

        public Builder comment(String... lines) {
            comments.addAll(List.of(lines));
            return this;
        }

        /**
         * The translation key is dropped here, whereas Forge's builder stores it with the next
         * value defined.
         */
        public Builder translation(String key) {
            return this;
        }

        public Builder push(String name) {
            path.addAll(List.of(name.split("\\.")));
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        private <T, V extends ConfigValue<T>> V add(V value) {
            value.comments = comments;
            comments = new ArrayList<>();
            values.add(value);
            return value;
        }

        private String path(String name) {
            return path.isEmpty() ? name : String.join(".", path) + "." + name;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue));
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(path(name), defaultValue));
        }

        /**
         * The validator is ignored, so any value read from the file is kept, whereas Forge's spec
         * rejects a value that fails it and corrects it to the default.
         */
        public <T> ConfigValue<T> define(String name, T defaultValue, Predicate<Object> validator) {
            return define(name, defaultValue);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> implements java.util.function.Supplier<T> {
        final String path;
        private final T defaultValue;
        private T value;
        List<String> comments = List.of();

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public List<String> getPath() {
            return List.of(path.split("\\."));
        }

        @Override
        public T get() {
            return value;
        }

        public T getDefault() {
            return defaultValue;
        }

        public void set(T newValue) {
            value = newValue;
        }

        @SuppressWarnings("unchecked")
        void parse(String text) {
            if (text.startsWith("\"") && text.endsWith("\"") && text.length() > 1) set((T) text.substring(1, text.length() - 1));
            else set(convert(text));
        }

        @SuppressWarnings("unchecked")
        T convert(String text) {
            return (T) text;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue);
        }

        @Override
        Boolean convert(String text) {
            return Boolean.parseBoolean(text);
        }
    }
}
