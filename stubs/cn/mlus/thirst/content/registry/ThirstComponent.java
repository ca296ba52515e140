// Replacement for Thirst Was Taken's data components.
package cn.mlus.thirst.content.registry;

import net.minecraft.core.component.DataComponentType;

public final class ThirstComponent {
    public static final DataComponentType<Integer> PURITY = new DataComponentType<>("thirst:purity");

    private ThirstComponent() {}
}
