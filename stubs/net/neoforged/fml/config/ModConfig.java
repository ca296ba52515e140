// Stand-in for FML's mod configs: their types.
package net.neoforged.fml.config;

public final class ModConfig {
    private ModConfig() {}
    public enum Type { COMMON }
}
