// Stand-in for FML's mod container.
package net.neoforged.fml;

import java.util.*;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final Map<String, ModConfigSpec> configs = new HashMap<>();

    /**
     * Ignores the type and records the spec only by file name.
     */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
        configs.put(fileName, spec);
    }

    public Map<String, ModConfigSpec> getConfigs() { return configs; }
}
