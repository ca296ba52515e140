// Stand-in for FML's mod loading.
package net.neoforged.fml;

import java.util.Map;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private ModLoader() {}

    /** Loads the mods, once per JVM as in a game: a later call does nothing. */
    public static synchronized void load(Class<?>... modClasses) {
        Map<String, ModContainer> mods = ModList.get().mods;
        if (!mods.isEmpty()) {
            return;
        }
        for (Class<?> modClass : modClasses) {
            mods.put(modClass.getAnnotation(Mod.class).value(), new ModContainer());
        }
        IEventBus modBus = BusBuilder.builder().build();
        for (Class<?> modClass : modClasses) {
            try {
                modClass.getConstructor(IEventBus.class, ModContainer.class)
                        .newInstance(modBus, mods.get(modClass.getAnnotation(Mod.class).value()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not construct " + modClass.getName(), e);
            }
        }
        // Only blocks and then items get a registry event, and tab contents are built once here,
        // where NeoForge builds them each time the tabs are rebuilt.
        modBus.post(new RegisterEvent(BuiltInRegistries.BLOCK));
        modBus.post(new RegisterEvent(BuiltInRegistries.ITEM));
        modBus.post(new ModifyDefaultComponentsEvent());
        for (ResourceLocation tab : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            modBus.post(new BuildCreativeModeTabContentsEvent(BuiltInRegistries.CREATIVE_MODE_TAB.get(tab),
                    ResourceKey.create(Registries.CREATIVE_MODE_TAB, tab)));
        }
    }
}
