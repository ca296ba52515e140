// Stand-in for Minecraft's data component types.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
