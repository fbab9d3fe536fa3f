// Stand-in for Forge's ForgeConfigSpec: typed values in sections, read from the loaded TOML file.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<String, String> comments;
    private UnmodifiableConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<String, String> comments) {
        this.values = values;
        this.comments = comments;
    }

    /** Hands the values read from the config file to the spec. */
    public void setConfig(UnmodifiableConfig config) {
        this.config = config;
    }

    /** Every value at its default, with its comment, as written when the file is missing. */
    public CommentedConfig getDefaults() {
        CommentedConfig defaults = CommentedConfig.of(LinkedHashMap::new, TomlFormat.instance());
        for (ConfigValue<?> value : values) {
            defaults.set(value.path, value.defaultValue);
        }
        comments.forEach(defaults::setComment);
        return defaults;
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<String, String> comments = new LinkedHashMap<>();
        private String comment;

        /** Comments the next section or value. */
        public Builder comment(String... lines) {
            comment = " " + String.join("\n ", lines);
            return this;
        }

        public Builder push(String name) {
            section.add(name);
            takeComment(String.join(".", section));
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue));
        }

        /** The file's list is used only when every element passes the validator. */
        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path(name), defaultValue,
                    value -> value instanceof List && ((List<?>) value).stream().allMatch(elementValidator)));
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(values, comments);
            values.forEach(value -> value.spec = spec);
            return spec;
        }

        private String path(String name) {
            String path = section.isEmpty() ? name : String.join(".", section) + "." + name;
            takeComment(path);
            return path;
        }

        private void takeComment(String path) {
            if (comment != null) {
                comments.put(path, comment);
                comment = null;
            }
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final Predicate<Object> check;
        private ForgeConfigSpec spec;

        ConfigValue(String path, T defaultValue, Predicate<Object> check) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.check = check;
        }

        /** The file's value, or the default when the file lacks the key or the value fails its check. */
        @SuppressWarnings("unchecked")
        public T get() {
            Object value = spec.config == null ? null : spec.config.get(path);
            return value != null && check.test(value) ? (T) value : defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, value -> value instanceof Boolean);
        }
    }
}
