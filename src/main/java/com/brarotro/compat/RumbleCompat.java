package com.brarotro.compat;

import com.brarotro.scgunswaveraids.ScgunsWaveRaids;

import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Rumble Compat entry point. Each compat is guarded by a ModList check so an absent mod costs nothing.
 *
 * — Create Food bottled drinks become thirst-only (only if Create Food is loaded)
 * — drinking one quenches thirst (only if Thirst! is loaded)
 * — Surface Samples ore samples (only if Surface Samples is loaded)
 * — Scorched Guns wave raids (only if Scorched Guns is loaded)
 */
@Mod(RumbleCompat.MOD_ID)
public class RumbleCompat {

    public static final String MOD_ID = "rumblecompat";

    public RumbleCompat(IEventBus modBus, ModContainer container) {
        ModList mods = ModList.get();
        // The Thirst! listener sits inside this check because it only reacts to Create Food
        // drinks. Without Create Food it would have nothing to match.
        if (mods.isLoaded("createfood")) {
            // LOWEST: run after other listeners' edits.
            modBus.addListener(EventPriority.LOWEST, CreateFoodDrinks::makeThirstOnly);
            if (mods.isLoaded("thirst")) {
                // Item-use events fire on the game bus, not the mod bus.
                NeoForge.EVENT_BUS.addListener(CreateFoodThirst::onDrinkFinished);
            }
        }
        if (mods.isLoaded("surfacesamples")) {
            OreSamples.register(modBus);
        }
        if (mods.isLoaded("scguns")) {
            ScgunsWaveRaids.init(modBus, container);
        }
    }
}
