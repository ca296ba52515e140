// Stand-in for Minecraft's server.
package net.minecraft.server;

import java.util.HashMap;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class MinecraftServer {
    private final ReloadableServerRegistries.Holder registries;
    private final ServerLevel overworld;

    public MinecraftServer() { this(new ReloadableServerRegistries.Holder(new HashMap<>()), null); }

    private MinecraftServer(ReloadableServerRegistries.Holder registries, ServerLevel saved) {
        this.registries = registries;
        overworld = new ServerLevel(this, saved);
    }

    public ServerLevel overworld() { return overworld; }
    public ReloadableServerRegistries.Holder reloadableRegistries() { return registries; }

    /**
     * Only LevelTickEvent.Post is posted here; NeoForge also posts LevelTickEvent.Pre and server
     * tick events.
     */
    public void tickServer() {
        overworld.tick();
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(overworld));
    }

    /** Stops and starts again from this server's in-memory save: saved data and entities come back. */
    public MinecraftServer restart() { return new MinecraftServer(registries, overworld); }
}
