/*
 * Rewrites the default food component of a fixed list of createfood bottled drinks while mods are
 * setting default components. makeThirstOnly walks DRINKS, skips and logs any id that is not
 * registered or has no food component, and swaps in zero-nutrition food data that keeps everything
 * else. isDrink tests an item against the same set, so the items edited here and the items it
 * recognises come from one list.
 */
package com.brarotro.compat;

import com.mojang.logging.LogUtils;

import java.util.Set;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;

import org.slf4j.Logger;

/**
 * Makes Create Food's bottled drinks thirst-only: their food component keeps its eating time,
 * conversion and effects but restores no hunger or saturation.
 */
public final class CreateFoodDrinks {

    /**
     * Reports each skipped drink as a warning and the final count as info.
     */
    private static final Logger LOGGER = LogUtils.getLogger();

    /** Drinks to make thirst-only. */
    static final Set<String> DRINKS = Set.of(
        "apple_juice_bottle", "berry_juice_bottle", "chorus_fruit_juice_bottle",
        "glow_berry_juice_bottle", "sugar_cane_juice_bottle", "fruit_smoothie_bottle",
        "milkshake_bottle", "apple_milkshake_bottle", "berry_milkshake_bottle",
        "chorus_fruit_milkshake_bottle", "glow_berry_milkshake_bottle", "melon_milkshake_bottle",
        "chocolate_milkshake_bottle", "butterscotch_chip_milkshake_bottle",
        "butterscotch_chip_chocolate_milkshake_bottle", "caramel_chip_milkshake_bottle",
        "caramel_chip_chocolate_milkshake_bottle", "chocolate_chip_milkshake_bottle",
        "chocolate_chip_chocolate_milkshake_bottle", "dark_chocolate_chip_milkshake_bottle",
        "dark_chocolate_chip_chocolate_milkshake_bottle", "toffee_chip_milkshake_bottle",
        "toffee_chip_chocolate_milkshake_bottle", "white_chocolate_chip_milkshake_bottle",
        "white_chocolate_chip_chocolate_milkshake_bottle", "chocolate_milk_bottle",
        "hot_chocolate_bottle", "hot_dark_chocolate_bottle", "hot_white_chocolate_bottle",
        "marshmallow_hot_chocolate_bottle", "marshmallow_hot_dark_chocolate_bottle",
        "marshmallow_hot_white_chocolate_bottle");

    /**
     * All members are static, so the class is never instantiated.
     */
    private CreateFoodDrinks() {
    }

    /** True for a Create Food bottled drink this pack turned thirst-only. */
    static boolean isDrink(Item item) {
        // The item's registry id decides membership, so an item whose path is in DRINKS but sits
        // under another namespace returns false.
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        return id.getNamespace().equals("createfood") && DRINKS.contains(id.getPath());
    }

    /**
     * Runs once per default-components event and edits every listed drink it can find. For
     * example, if 30 of the 32 paths resolve to items with food, it logs two warnings and then
     * "Made 30 Create Food drinks thirst-only".
     */
    static void makeThirstOnly(ModifyDefaultComponentsEvent event) {
        int changed = 0;
        for (String path : DRINKS) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("createfood", path);
            // The id is checked before lookup so an absent drink is logged and skipped rather than
            // looked up.
            if (!BuiltInRegistries.ITEM.containsKey(id)) {
                LOGGER.warn("Create Food drink {} not found; skipped", id);
                continue;
            }
            Item item = BuiltInRegistries.ITEM.get(id);
            // Reads the item's current default components, so edits made by earlier listeners are
            // what gets copied.
            FoodProperties food = item.components().get(DataComponents.FOOD);
            if (food == null) {
                LOGGER.warn("Create Food drink {} has no food component; skipped", id);
                continue;
            }
            // Arguments are nutrition 0, saturation 0 and can-always-eat true, so the drink stays
            // usable on a full hunger bar. Eat time, the converts-to item and effects are carried
            // over from the old component.
            FoodProperties thirstOnly = new FoodProperties(0, 0.0F, true,
                    food.eatSeconds(), food.usingConvertsTo(), food.effects());
            // The builder change is queued through the event, not applied to the item directly.
            // changed counts the items handed to modify.
            event.modify(item, builder -> builder.set(DataComponents.FOOD, thirstOnly));
            changed++;
        }
        LOGGER.info("Made {} Create Food drinks thirst-only", changed);
    }
}
