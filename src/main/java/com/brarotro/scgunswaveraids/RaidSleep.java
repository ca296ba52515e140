package com.brarotro.scgunswaveraids;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;

import org.jetbrains.annotations.Nullable;

import top.ribs.scguns.entity.raid.RaidSaveData;

/**
 * Refuses overworld beds during a wave raid, on a night Scorched Guns has a raid scheduled, and
 * before the dusk roll when a raid could still be rolled tonight. Checks Scorched Guns' own gates
 * (raids enabled, mobs can spawn, days between raids) before refusing for a possible roll.
 */
final class RaidSleep {

    /** Ticks per Minecraft day. */
    private static final long DAY = 24000L;
    /** Day time (exclusive) until which Scorched Guns' dusk raid roll may still happen. */
    private static final long ROLL_WINDOW_END = 13020L;

    private RaidSleep() {
    }

    static void onCanSleep(CanPlayerSleepEvent event) {
        // A refusal already set by another listener is left alone, so its message is not replaced.
        if (!Config.ENABLED.get() || !Config.BLOCK_SLEEP_ON_RAID_NIGHTS.get()
                || event.getProblem() != null) {
            return;
        }
        // Only overworld beds are checked, and the raid data below is looked up by this level's
        // dimension.
        if (!(event.getEntity().level() instanceof ServerLevel level)
                || level.dimension() != Level.OVERWORLD) {
            return;
        }
        String reason = refusal(level);
        if (reason != null) {
            event.setProblem(Player.BedSleepingProblem.OTHER_PROBLEM);
            event.getEntity().displayClientMessage(Component.literal(reason), true);
        }
    }

    /** The message shown when a bed is refused, or null if sleeping is fine. */
    @Nullable
    private static String refusal(ServerLevel level) {
        if (WaveRaidManager.get(level).hasActiveRaid()) {
            return "You can't rest during a raid!";
        }
        // An active wave raid is checked before these gates, so it blocks sleep even when Scorched
        // Guns raids are off or mob spawning is disabled.
        if (!top.ribs.scguns.Config.COMMON.raids.raidsEnabled.get()
                || !level.getGameRules().getBoolean(GameRules.RULE_DOMOBSPAWNING)) {
            return null;
        }

        long time = level.getDayTime();
        // Example: day time 37000 gives day 1 and a time of day of 13000, which is still inside
        // the roll window ending at 13020.
        long day = time / DAY;
        ResourceLocation dim = level.dimension().location();
        RaidSaveData data = RaidSaveData.get(level);

        // Tonight's raid is already scheduled.
        RaidSaveData.ScheduledRaidData scheduled = data.getScheduledRaid(dim);
        if (scheduled != null && scheduled.scheduledDay() == day) {
            return "You can't rest now - the air reeks of sulfur...";
        }
        // Not rolled yet and something could still roll tonight (window not passed, cadence met):
        // sleeping would skip an available dusk roll, so refuse until the roll has happened.
        int minDays = top.ribs.scguns.Config.COMMON.raids.minDaysBetweenRaids.get();
        // From time of day 13020 onward this check is skipped, so a bed is refused only if a raid
        // was actually scheduled for today.
        if (time % DAY < ROLL_WINDOW_END && data.canScheduleRaid(dim, day, minDays)) {
            return "It's not dark enough to sleep yet.";
        }
        return null;
    }
}
