/*
 * Injects at the head of both WaterPurity.addPurity overloads, one for fluid stacks and one for
 * item stacks, and shares one clamp between them. With purity disabled, both injections return at
 * once and Thirst!'s original method runs.
 */
package com.brarotro.compat.mixin;

import cn.mlus.thirst.content.purity.WaterPurity;
import cn.mlus.thirst.content.registry.ThirstComponent;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces Thirst!'s addPurity while water purity is enabled: the PURITY component is set
 * directly to the given purity (capped at 3, negative values become 3) and the stack returned.
 */
@Mixin(value = WaterPurity.class, remap = false)
public abstract class WaterPurityMixin {

    @Inject(method = "addPurity(Lnet/neoforged/neoforge/fluids/FluidStack;I)Lnet/neoforged/neoforge/fluids/FluidStack;",
            at = @At("HEAD"), cancellable = true)
    private static void rumblecompat$keepFluidPurity(FluidStack stack, int purity,
            CallbackInfoReturnable<FluidStack> cir) {
        // Returning without a return value lets the original method body run.
        if (!WaterPurity.isEnabled()) {
            return;
        }
        stack.set(ThirstComponent.PURITY, sanitize(purity));
        // Setting a return value on this cancellable head injection skips the rest of addPurity.
        // The same stack instance, now changed in place, is returned.
        cir.setReturnValue(stack);
    }

    @Inject(method = "addPurity(Lnet/minecraft/world/item/ItemStack;I)Lnet/minecraft/world/item/ItemStack;",
            at = @At("HEAD"), cancellable = true)
    private static void rumblecompat$keepItemPurity(ItemStack stack, int purity,
            CallbackInfoReturnable<ItemStack> cir) {
        if (!WaterPurity.isEnabled()) {
            return;
        }
        stack.set(ThirstComponent.PURITY, sanitize(purity));
        cir.setReturnValue(stack);
    }

    private static int sanitize(int purity) {
        // Worked values: sanitize(-1) = 3, sanitize(0) = 0, sanitize(2) = 2, sanitize(7) = 3.
        return purity < 0 ? 3 : Math.min(3, purity);
    }
}
