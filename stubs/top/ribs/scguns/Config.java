// Replacement for Scorched Guns' config: the raid settings.
package top.ribs.scguns;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final Common COMMON = new Common();

    private Config() {}

    public static final class Common {
        public final Raids raids = new Raids();
    }

    public static final class Raids {
        public final ModConfigSpec.BooleanValue raidsEnabled = BUILDER.define("raidsEnabled", true);
        public final ModConfigSpec.IntValue minDaysBetweenRaids = BUILDER.defineInRange("minDaysBetweenRaids", 3, 0, 100);
    }
}
