// Stand-in for Minecraft's item stacks.
package net.minecraft.world.item;

import net.minecraft.core.component.*;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    private final Item item;
    private final DataComponentMap components;

    /**
     * Always one item here; Minecraft stacks carry a count.
     */
    public ItemStack(ItemLike item) {
        this.item = item.asItem();
        components = new DataComponentMap(this.item.components());
    }

    public Item getItem() { return item; }
    public <T> T get(DataComponentType<? extends T> type) { return components.get(type); }
    public <T> void set(DataComponentType<T> type, T value) { components.set(type, value); }
}
