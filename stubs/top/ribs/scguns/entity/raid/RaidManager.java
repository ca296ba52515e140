// Replacement for Scorched Guns' raid manager.
package top.ribs.scguns.entity.raid;

import java.util.*;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.phys.Vec3;

import top.ribs.scguns.Config;
import top.ribs.scguns.config.RaidConfig;

public class RaidManager {
    private static final long DAY = 24000L;
    private static final long DUSK = 12000L;
    private static final long MIDNIGHT = 18000L;
    private static final Map<ServerLevel, RaidManager> MANAGERS = new WeakHashMap<>();

    private ActiveRaid activeRaid;

    public static RaidManager get(ServerLevel level) {
        return MANAGERS.computeIfAbsent(level, key -> new RaidManager());
    }

    public void tick(ServerLevel level) {
        long time = level.getDayTime() % DAY;
        long day = level.getDayTime() / DAY;
        ResourceLocation dim = level.dimension().location();
        RaidSaveData data = RaidSaveData.get(level);
        if (time == DUSK) {
            List<RaidConfig.RaidData> raids = RaidConfig.getRaids();
            List<ServerPlayer> players = level.getPlayers(player -> !player.isSpectator());
            if (Config.COMMON.raids.raidsEnabled.get() && level.getGameRules().getBoolean(GameRules.RULE_DOMOBSPAWNING)
                    && !hasActiveRaidInDimension(level)
                    && data.canScheduleRaid(dim, day, Config.COMMON.raids.minDaysBetweenRaids.get())
                    && !raids.isEmpty() && !players.isEmpty()) {
                scheduleRaidForTonight(level, raids.get(level.random.nextInt(raids.size())),
                        players.get(level.random.nextInt(players.size())), day);
            }
        }
        RaidSaveData.ScheduledRaidData scheduled = data.getScheduledRaid(dim);
        if (time == MIDNIGHT && scheduled != null && scheduled.scheduledDay() == day) {
            data.setScheduledRaid(dim, null);
            RaidConfig.RaidData raid = RaidConfig.getRaidByRaidId(scheduled.raidId());
            Entity target = level.getEntity(scheduled.targetPlayer());
            if (raid != null && target != null) {
                startRaid(raid, level, target.position());
            }
        }
    }

    public void scheduleRaidForTonight(ServerLevel level, RaidConfig.RaidData raid, ServerPlayer target, long day) {
        RaidSaveData.get(level).setScheduledRaid(level.dimension().location(),
                new RaidSaveData.ScheduledRaidData(raid.raidId(), target.getUUID(), day));
        target.sendSystemMessage(Component.literal("The air reeks of sulfur...").withStyle(ChatFormatting.GOLD));
    }

    public void startRaid(RaidConfig.RaidData raidData, ServerLevel level, Vec3 referencePos) {
        activeRaid = new ActiveRaid(raidData.raidLevel(), raidData, level, referencePos, level.getGameTime());
        Player target = level.getNearestPlayer(referencePos.x, referencePos.y, referencePos.z, -1,
                player -> !player.isSpectator());
        activeRaid.setTargetPlayer(target != null ? target.getUUID() : null);
        if (raidData.boss() != null) {
            spawnBoss(activeRaid, level, referencePos);
        }
    }

    public void startRaidFromPlayer(RaidConfig.RaidData raidData, ServerLevel level, ServerPlayer player) {
        startRaid(raidData, level, player.position());
    }

    public static void surrenderRaid(ServerLevel level) { get(level).activeRaid = null; }
    public static boolean hasActiveRaidInDimension(ServerLevel level) { return get(level).activeRaid != null; }

    private Mob spawnHenchman(ActiveRaid raid, RaidConfig.HenchmanType type, ServerLevel level, Vec3 pos) {
        return spawn(raid, type.entity(), level, pos);
    }

    private Mob spawnBoss(ActiveRaid raid, ServerLevel level, Vec3 pos) {
        RaidConfig.Boss boss = raid.getRaidData().boss();
        Mob mob = spawn(raid, boss.entity(), level, pos);
        if (boss.mount() != null) {
            mob.startRiding(spawn(raid, boss.mount(), level, pos));
        }
        return mob;
    }

    /** Creates the mob, aims it at the raid's target player and adds it to the level. */
    private static Mob spawn(ActiveRaid raid, EntityType<?> type, ServerLevel level, Vec3 pos) {
        Mob mob = (Mob) type.create(level);
        mob.setPos(pos);
        if (raid.getTargetPlayer() != null && level.getEntity(raid.getTargetPlayer()) instanceof Player target) {
            mob.setTarget(target);
        }
        level.addFreshEntity(mob);
        return mob;
    }
}
