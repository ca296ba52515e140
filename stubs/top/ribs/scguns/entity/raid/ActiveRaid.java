// Replacement for Scorched Guns' running raid.
package top.ribs.scguns.entity.raid;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

import top.ribs.scguns.config.RaidConfig;

public class ActiveRaid {
    private final RaidConfig.RaidData raidData;
    private UUID targetPlayer;

    public ActiveRaid(int raidLevel, RaidConfig.RaidData raidData, ServerLevel level, Vec3 center, long startTime) {
        this.raidData = raidData;
    }

    public RaidConfig.RaidData getRaidData() { return raidData; }
    public UUID getTargetPlayer() { return targetPlayer; }
    public void setTargetPlayer(UUID targetPlayer) { this.targetPlayer = targetPlayer; }
}
