// Replacement for Thirst Was Taken's water purity.
package cn.mlus.thirst.content.purity;

import cn.mlus.thirst.content.registry.ThirstComponent;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.fluids.FluidStack;

public final class WaterPurity {
    /** Thirst's water purity setting. */
    public static final ModConfigSpec.BooleanValue ENABLED = new ModConfigSpec.Builder().define("enableWaterPurity", true);

    private WaterPurity() {}
    public static boolean isEnabled() { return ENABLED.get(); }

    /** Sets a purity from 0 to 3; any other value leaves the stack as it is. */
    public static ItemStack addPurity(ItemStack stack, int purity) {
        if (purity >= 0 && purity <= 3) {
            stack.set(ThirstComponent.PURITY, purity);
        }
        return stack;
    }

    public static FluidStack addPurity(FluidStack stack, int purity) {
        if (purity >= 0 && purity <= 3) {
            stack.set(ThirstComponent.PURITY, purity);
        }
        return stack;
    }
}
