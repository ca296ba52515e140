// Stand-in for Minecraft's loot parameters.
package net.minecraft.world.level.storage.loot.parameters;

public final class LootContextParams {
    public static final String ORIGIN = "origin";

    private LootContextParams() {}
}
