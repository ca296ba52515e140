// Stand-in for Minecraft's server boss bar.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBossEventPacket;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) { super(name); }
    public void addPlayer(ServerPlayer player) {
        if (players.add(player)) {
            player.connection.send(new ClientboundBossEventPacket(this));
        }
    }

    /**
     * No packet tells the player here; Minecraft sends a remove packet.
     */
    public void removePlayer(ServerPlayer player) { players.remove(player); }
    public void removeAllPlayers() { players.clear(); }
    public Collection<ServerPlayer> getPlayers() { return players; }
}
