// Replacement for Scorched Guns' raid save data, kept in memory.
package top.ribs.scguns.entity.raid;

import java.util.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

public class RaidSaveData {
    private static final Map<ServerLevel, RaidSaveData> DATA = new WeakHashMap<>();
    private final Map<ResourceLocation, ScheduledRaidData> scheduled = new HashMap<>();
    private final Map<ResourceLocation, Long> lastRaidDay = new HashMap<>();

    public static RaidSaveData get(ServerLevel level) { return DATA.computeIfAbsent(level, key -> new RaidSaveData()); }
    public ScheduledRaidData getScheduledRaid(ResourceLocation dim) { return scheduled.get(dim); }

    /** Schedules a raid, which makes its day the last raid day; null clears the schedule. */
    public void setScheduledRaid(ResourceLocation dim, ScheduledRaidData raid) {
        if (raid == null) {
            scheduled.remove(dim);
        } else {
            scheduled.put(dim, raid);
            lastRaidDay.put(dim, raid.scheduledDay());
        }
    }

    public boolean canScheduleRaid(ResourceLocation dim, long day, int minDays) {
        Long last = lastRaidDay.get(dim);
        return last == null || day - last >= minDays;
    }

    public record ScheduledRaidData(String raidId, UUID targetPlayer, long scheduledDay) {
    }
}
