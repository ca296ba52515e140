// Stand-in for NeoForge's event that decides whether a player may sleep.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public class CanPlayerSleepEvent extends Event {
    private final ServerPlayer player;
    private Player.BedSleepingProblem problem;

    /**
     * Drops pos and keeps no vanilla problem, unlike NeoForge's, which exposes both.
     */
    public CanPlayerSleepEvent(ServerPlayer player, BlockPos pos, Player.BedSleepingProblem problem) {
        this.player = player;
        this.problem = problem;
    }

    public ServerPlayer getEntity() { return player; }
    public Player.BedSleepingProblem getProblem() { return problem; }
    public void setProblem(Player.BedSleepingProblem problem) { this.problem = problem; }
}
