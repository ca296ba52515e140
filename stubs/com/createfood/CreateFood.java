// Replacement for Create Food's mod class.
package com.createfood;

import java.util.*;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("createfood")
public class CreateFood {
    public CreateFood(IEventBus modBus, ModContainer container) {
        // Its 32 bottled drinks, named by flavour; each a food that leaves a glass bottle.
        List<String> drinks = new ArrayList<>(List.of("sugar_cane_juice_bottle", "fruit_smoothie_bottle",
                "milkshake_bottle", "melon_milkshake_bottle", "chocolate_milkshake_bottle", "chocolate_milk_bottle"));
        for (String fruit : List.of("apple", "berry", "chorus_fruit", "glow_berry")) {
            drinks.addAll(List.of(fruit + "_juice_bottle", fruit + "_milkshake_bottle"));
        }
        for (String chip : List.of("butterscotch", "caramel", "chocolate", "dark_chocolate", "toffee", "white_chocolate")) {
            drinks.addAll(List.of(chip + "_chip_milkshake_bottle", chip + "_chip_chocolate_milkshake_bottle"));
        }
        for (String chocolate : List.of("chocolate", "dark_chocolate", "white_chocolate")) {
            drinks.addAll(List.of("hot_" + chocolate + "_bottle", "marshmallow_hot_" + chocolate + "_bottle"));
        }
        DeferredRegister.Items items = DeferredRegister.createItems("createfood");
        FoodProperties drink = new FoodProperties(6, 0.6F, false, 1.6F,
                Optional.of(new ItemStack(Items.GLASS_BOTTLE)), List.of());
        for (String name : drinks) {
            items.register(name, () -> new Item(new Item.Properties().food(drink)));
        }
        items.register(modBus);
    }
}
