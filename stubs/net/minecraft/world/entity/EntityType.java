// Stand-in for Minecraft's entity types.
package net.minecraft.world.entity;

import java.util.function.Function;

import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(Function<Level, T> factory) {
    public T create(Level level) { return factory.apply(level); }
}
