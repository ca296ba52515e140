/*
 * When a player finishes using an item, it checks that the stack is one of CreateFoodDrinks'
 * drinks and that Thirst! reports it as restoring thirst. If both hold, it adds the stack's thirst
 * and quenched values to that player's thirst attachment. Non-players and other items are ignored.
 */
package com.brarotro.compat;

import cn.mlus.thirst.api.ThirstHelper;
import cn.mlus.thirst.foundation.common.capability.ModAttachment;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;

/** Drinking a Create Food drink quenches thirst (only when Thirst! is loaded). */
public final class CreateFoodThirst {

    private CreateFoodThirst() {
    }

    static void onDrinkFinished(LivingEntityUseItemEvent.Finish event) {
        ItemStack stack = event.getItem();
        if (event.getEntity() instanceof Player player
                && CreateFoodDrinks.isDrink(stack.getItem()) && ThirstHelper.itemRestoresThirst(stack)) {
            player.getData(ModAttachment.PLAYER_THIRST).drink(ThirstHelper.getThirst(stack), ThirstHelper.getQuenched(stack));
        }
    }
}
