// Stand-in for Minecraft's items.
package net.minecraft.world.item;

import java.util.*;

import net.minecraft.core.component.*;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final DataComponentMap components;

    public Item(Properties properties) { components = properties.components; }
    public DataComponentMap components() { return components; }

    @Override
    public Item asItem() { return this; }

    public static class Properties {
        /**
         * Starts with none of Minecraft's common item components, such as the maximum stack size.
         */
        private final DataComponentMap components = new DataComponentMap(null);

        public Properties food(FoodProperties food) {
            components.set(DataComponents.FOOD, food);
            return this;
        }
    }
}
