// Stand-in for Minecraft's fluid states.
package net.minecraft.world.level.material;

public record FluidState(boolean isEmpty) {
}
