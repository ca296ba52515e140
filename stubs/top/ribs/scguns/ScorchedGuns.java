// Replacement for Scorched Guns' mod class.
package top.ribs.scguns;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import top.ribs.scguns.entity.raid.RaidManager;

@Mod("scguns")
public class ScorchedGuns {
    public ScorchedGuns(IEventBus modBus, ModContainer container) {
        NeoForge.EVENT_BUS.addListener(ScorchedGuns::onLevelTick);
    }

    private static void onLevelTick(LevelTickEvent.Post event) {
        if (event.getLevel() instanceof ServerLevel level) {
            RaidManager.get(level).tick(level);
        }
    }
}
