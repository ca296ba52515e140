// Replacement for Surface Samples' mod class.
package com.skylark.surfacesamples;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod("surfacesamples")
public class SurfaceSamples {
    public SurfaceSamples(IEventBus modBus, ModContainer container) {}
}
