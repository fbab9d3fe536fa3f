// Stand-in for Forge's ForgeConfigSpec: typed values in sections, read from the loaded TOML file.
package net.minecraftforge.common;

import java.util.List;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.UnmodifiableConfig;

public class ForgeConfigSpec {
    private final Config defaults = Config.inMemory();
    private UnmodifiableConfig config = defaults;

    public Config getDefaults() {
        return defaults;
    }

    public void setConfig(UnmodifiableConfig config) {
        this.config = config;
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private String section = "";

        /**
         * Comments are dropped here, while Forge writes them into the config file.
         */
        public Builder comment(String... lines) {
            return this;
        }

        public Builder push(String name) {
            section += name + ".";
            return this;
        }

        public Builder pop() {
            section = section.substring(0, section.lastIndexOf('.', section.length() - 2) + 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return new BooleanValue(spec, section + name, defaultValue);
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            return new ConfigValue<>(spec, section + name, defaultValue,
                    value -> value instanceof List && ((List<?>) value).stream().allMatch(elementValidator));
        }

        public ForgeConfigSpec build() {
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final ForgeConfigSpec spec;
        private final String path;
        private final T defaultValue;
        private final Predicate<Object> check;

        ConfigValue(ForgeConfigSpec spec, String path, T defaultValue, Predicate<Object> check) {
            this.spec = spec;
            this.path = path;
            this.defaultValue = defaultValue;
            this.check = check;
            spec.defaults.set(path, defaultValue);
        }

        @SuppressWarnings("unchecked")
        public T get() {
            // Reads the live config on each call and falls back to the default for a missing or
            // failing value, leaving the file as is. Forge instead corrects such values and saves
            // the file when loading.
            Object value = spec.config.get(path);
            return value != null && check.test(value) ? (T) value : defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ForgeConfigSpec spec, String path, boolean defaultValue) {
            super(spec, path, defaultValue, value -> value instanceof Boolean);
        }
    }
}
