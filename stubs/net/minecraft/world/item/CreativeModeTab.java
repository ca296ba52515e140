// Stand-in for Minecraft's creative tabs.
package net.minecraft.world.item;

import java.util.*;

public final class CreativeModeTab {
    private final List<ItemStack> displayItems = new ArrayList<>();

    public List<ItemStack> getDisplayItems() { return displayItems; }
}
