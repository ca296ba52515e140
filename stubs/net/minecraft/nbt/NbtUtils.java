// Stand-in for Minecraft's NBT helpers.
package net.minecraft.nbt;

import java.util.*;

import net.minecraft.core.BlockPos;

public final class NbtUtils {
    private NbtUtils() {}

    public static IntArrayTag createUUID(UUID uuid) {
        long most = uuid.getMostSignificantBits(), least = uuid.getLeastSignificantBits();
        return new IntArrayTag(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    /**
     * No type or length check here; the game throws IllegalArgumentException for a non-int-array
     * or wrong-length tag.
     */
    public static UUID loadUUID(Tag tag) {
        int[] a = ((IntArrayTag) tag).data();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public static Tag writeBlockPos(BlockPos pos) {
        return new IntArrayTag(new int[] {pos.getX(), pos.getY(), pos.getZ()});
    }

    public static Optional<BlockPos> readBlockPos(CompoundTag tag, String key) {
        if (!(tag.get(key) instanceof IntArrayTag array) || array.data().length != 3) {
            return Optional.empty();
        }
        int[] a = array.data();
        return Optional.of(new BlockPos(a[0], a[1], a[2]));
    }
}
