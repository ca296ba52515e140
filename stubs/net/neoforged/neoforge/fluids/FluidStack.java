// Stand-in for NeoForge's fluid stacks: their components.
package net.neoforged.neoforge.fluids;

import net.minecraft.core.component.*;

public class FluidStack {
    /**
     * Carries no fluid or amount, only components.
     */
    private final DataComponentMap components = new DataComponentMap(null);

    public <T> T get(DataComponentType<? extends T> type) { return components.get(type); }
    public <T> void set(DataComponentType<T> type, T value) { components.set(type, value); }
}
