// Stand-in for Minecraft's loot tables.
package net.minecraft.world.level.storage.loot;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record LootTable(List<ItemStack> items) {
    public static final LootTable EMPTY = new LootTable(List.of());

    public List<ItemStack> getRandomItems(LootParams params) {
        // Ignores params and rolls nothing here.
        return items.stream().map(stack -> new ItemStack(stack.getItem())).toList();
    }
}
