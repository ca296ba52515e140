// Stand-in for Minecraft's int-array tag (id 11).
package net.minecraft.nbt;

public record IntArrayTag(int[] data) implements Tag {
}
