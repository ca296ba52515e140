// Stand-in for Minecraft's levels.
package net.minecraft.world.level;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.util.RandomSource;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public final RandomSource random = new RandomSource(0L);

    /**
     * Every level is the overworld here.
     */
    public ResourceKey<Level> dimension() { return OVERWORLD; }
}
