// Stand-in for Minecraft's food component.
package net.minecraft.world.food;

import java.util.*;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

/**
 * Each effect here carries no chance, unlike Minecraft's possible effects.
 */
public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat, float eatSeconds,
        Optional<ItemStack> usingConvertsTo, List<MobEffectInstance> effects) {
}
