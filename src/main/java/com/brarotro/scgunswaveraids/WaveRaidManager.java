/*
 * Replaces the gun mod's raids with a single wave raid per level, which is kept in the level's
 * saved data so it survives a restart. The mixin calls get to reach the manager and start to begin
 * a raid, and the server calls tick each tick to drive the raid and clear it once it has finished.
 * The raid field is the only state, and every entry point checks it for null first.
 */
package com.brarotro.scgunswaveraids;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;

import top.ribs.scguns.config.RaidConfig;

// Holds at most one wave raid per level, persisted as saved data.
public class WaveRaidManager extends SavedData {
    private static final String DATA_NAME = "scgunswaveraids";

    private WaveRaid raid;

    /**
     * computeIfAbsent loads the data stored under DATA_NAME, or builds an empty manager if none is
     * stored; the null third argument passes no data-fixer type.
     */
    public static WaveRaidManager get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
                new Factory<>(WaveRaidManager::new, WaveRaidManager::load, null), DATA_NAME);
    }

    private static WaveRaidManager load(CompoundTag tag, HolderLookup.Provider registries) {
        WaveRaidManager manager = new WaveRaidManager();
        if (tag.contains("raid")) {
            // With no "raid" key the field stays null, which matches what save writes when there
            // is no raid.
            manager.raid = WaveRaid.load(tag.getCompound("raid"));
        }
        return manager;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        if (raid != null) {
            tag.put("raid", raid.save());
        }
        return tag;
    }

    public boolean hasActiveRaid() {
        return raid != null && !raid.isOver();
    }

    /**
     * The null check also turns away a raid that is over but not yet finished, because only tick
     * clears the field.
     */
    public void start(RaidConfig.RaidData template, ServerLevel level, Vec3 referencePos) {
        if (raid != null) {
            return;
        }
        // A distance of -1 puts no limit on the search, and spectators and creative players are
        // skipped; with no such player the raid centers on referencePos.
        ServerPlayer nearest = (ServerPlayer) level.getNearestPlayer(
                referencePos.x, referencePos.y, referencePos.z, -1, p -> !p.isSpectator() && !((ServerPlayer) p).isCreative());
        BlockPos center = nearest != null ? raidCenter(level, nearest) : BlockPos.containing(referencePos);
        raid = new WaveRaid(template, center);
        raid.begin(level);
        setDirty();
    }

    // Centers on the player's respawn point when it is in this dimension and within the configured range.
    private static BlockPos raidCenter(ServerLevel level, ServerPlayer player) {
        var bed = player.getRespawnPosition();
        int range = Config.BED_CENTER_RANGE.get();
        // A range of 0 or less turns the respawn point off; with a range of 32 the bed must lie
        // within 1024 squared blocks of the player.
        if (bed != null && range > 0
                && player.getRespawnDimension() == level.dimension()
                && bed.distSqr(player.blockPosition()) <= (double) range * range) {
            return bed;
        }
        return player.blockPosition();
    }

    public void tick(ServerLevel level) {
        if (raid == null) {
            return;
        }
        raid.tick(level);
        if (raid.isFinished()) {
            raid = null;
        }
        // The data is marked dirty on every tick of a raid, so its progress is saved even when no
        // event changed it.
        setDirty();
    }

    public void surrender(ServerLevel level) {
        if (!hasActiveRaid()) {
            return;
        }
        raid.surrender(level);
        setDirty();
    }

    public void onRaiderDeath(ServerLevel level, Entity entity) {
        if (raid == null) {
            return;
        }
        raid.onRaiderDeath(level, entity);
    }

    // True if this raider isn't part of the current wave raid, or there is no current raid.
    public boolean isOrphanedRaider(Entity entity) {
        return raid == null || !raid.ownsRaider(entity);
    }
}
