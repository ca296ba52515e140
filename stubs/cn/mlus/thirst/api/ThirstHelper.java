// Replacement for Thirst Was Taken's drink values (its data: here set by the start and tests).
package cn.mlus.thirst.api;

import java.util.*;

import net.minecraft.world.item.*;

public final class ThirstHelper {
    private static final Map<Item, int[]> DRINKS = new HashMap<>();

    private ThirstHelper() {}
    public static void addDrink(Item item, int thirst, int quenched) { DRINKS.put(item, new int[] {thirst, quenched}); }
    public static boolean itemRestoresThirst(ItemStack stack) { return DRINKS.containsKey(stack.getItem()); }
    public static int getThirst(ItemStack stack) { return DRINKS.getOrDefault(stack.getItem(), new int[2])[0]; }
    public static int getQuenched(ItemStack stack) { return DRINKS.getOrDefault(stack.getItem(), new int[2])[1]; }
}
