// Stand-in for the Thaumcraft 4 revival API: addon feature switches whose defaults follow the revival profile.
package thaumcraft.api.config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;

import tc4revival.config.TCConfig;

public final class RevivalConfig {
    /** Which profiles turn a feature on by default: benefits always, challenges only in the challenge profile. */
    public enum Defaults {
        BENEFIT, CHALLENGE;

        public boolean enabledIn(TCConfig.Profile profile) {
            return this == BENEFIT || profile == TCConfig.Profile.CHALLENGE;
        }
    }

    public static final class Option implements Supplier<Boolean> {
        private final ForgeConfigSpec.BooleanValue value;

        Option(ForgeConfigSpec.BooleanValue value) {
            this.value = value;
        }

        @Override
        public Boolean get() {
            return value.get();
        }

        public void set(boolean enabled) {
            value.set(enabled);
        }

        public boolean getDefault() {
            return value.getDefault();
        }
    }

    private final ForgeConfigSpec.Builder builder;
    private final Supplier<TCConfig.Profile> profile;
    private final Map<String, Option> options = new LinkedHashMap<>();
    private ForgeConfigSpec spec;

    public RevivalConfig(ForgeConfigSpec.Builder builder, boolean server, Supplier<TCConfig.Profile> profile) {
        this.builder = builder;
        this.profile = profile;
        builder.push(server ? "features" : "client_features");
    }

    public Option feature(String key, String chinese, String english, Defaults defaults) {
        if (spec != null) throw new IllegalStateException("Feature " + key + " added after the config was built");
        Option option = new Option(builder.comment(english, chinese).define(key, defaults.enabledIn(profile.get())));
        options.put(key, option);
        return option;
    }

    public Option option(String key) {
        Option option = options.get(key);
        if (option == null) throw new IllegalArgumentException("Unknown feature " + key);
        return option;
    }

    public void bind(ForgeConfigSpec built) {
        spec = built;
    }

    public ForgeConfigSpec spec() {
        return spec;
    }
}
