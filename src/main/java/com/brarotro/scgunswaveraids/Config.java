/*
 * Defines every wave-raid option on one shared builder and freezes them into SPEC. ScgunsWaveRaids
 * registers SPEC as a common config. RaidSleep reads ENABLED and BLOCK_SLEEP_ON_RAID_NIGHTS
 * through get(). Static fields initialise top to bottom, so every entry exists before SPEC is
 * built on the last line.
 */
package com.brarotro.scgunswaveraids;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Wave-raid options for Scorched Guns raids, stored in scgunswaveraids-common.toml.
 */
public class Config {

    /**
     * Entries appear in the file in definition order, all at the top level, because nothing pushes
     * a section.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue ENABLED = BUILDER
            .comment("Run Scorched Guns raids as wave raids. If false, Scorched Guns' own boss raids run unchanged",
                     "and every other setting here is ignored.")
            .define("enabled", true);

    /**
     * The accepted range is 1 to 20, default 5.
     */
    public static final ModConfigSpec.IntValue WAVES = BUILDER
            .comment("How many waves each raid has. Clearing the last one wins the raid.",
                     "Vanilla pillager raids have 3/5/7 waves on easy/normal/hard.")
            .defineInRange("waves", 5, 1, 20);

    /**
     * Must be at least 1, so a first wave is never empty before the cap applies.
     */
    public static final ModConfigSpec.IntValue BASE_RAIDERS = BUILDER
            .comment("Raiders in the first wave (before the extra-player bonus).")
            .defineInRange("baseRaiders", 4, 1, 64);

    /**
     * Zero keeps every wave the same size.
     */
    public static final ModConfigSpec.IntValue RAIDERS_PER_WAVE = BUILDER
            .comment("Extra raiders added for each wave after the first.")
            .defineInRange("raidersPerWave", 2, 0, 32);

    /**
     * Zero makes wave size independent of player count.
     */
    public static final ModConfigSpec.IntValue RAIDERS_PER_EXTRA_PLAYER = BUILDER
            .comment("Extra raiders per wave for every player (beyond the first) near the raid when it starts.")
            .defineInRange("raidersPerExtraPlayer", 2, 0, 32);

    /**
     * The entries' own descriptions combine as base + raidersPerWave × (wave − 1) +
     * raidersPerExtraPlayer × (players − 1), then this cap. With the defaults, wave 5 for three
     * players gives 4 + 8 + 4 = 16, under 24.
     */
    public static final ModConfigSpec.IntValue MAX_RAIDERS_PER_WAVE = BUILDER
            .comment("Hard cap on raiders in a single wave.")
            .defineInRange("maxRaidersPerWave", 24, 1, 128);

    /**
     * Measured in seconds, 1 to 300.
     */
    public static final ModConfigSpec.IntValue WAVE_DELAY_SECONDS = BUILDER
            .comment("Pause before the first wave and between waves, in seconds (vanilla is 15).")
            .defineInRange("waveDelaySeconds", 15, 1, 300);

    /**
     * Range-checked on its own, 8 to 128.
     */
    public static final ModConfigSpec.IntValue MIN_SPAWN_DISTANCE = BUILDER
            .comment("Each wave spawns as a group this many blocks (or more) from the raid centre -",
                     "the position of the player the raid targeted when it started.")
            .defineInRange("minSpawnDistance", 32, 8, 128);

    /**
     * Each bound is checked only against 8 to 128. The rule that it is at least minSpawnDistance
     * appears only in the comment text.
     */
    public static final ModConfigSpec.IntValue MAX_SPAWN_DISTANCE = BUILDER
            .comment("Upper bound of the wave spawn distance from the raid centre. Must be >= minSpawnDistance.")
            .defineInRange("maxSpawnDistance", 48, 8, 128);

    /**
     * Zero is inside the range and, per the description, turns bed centring off.
     */
    public static final ModConfigSpec.IntValue BED_CENTER_RANGE = BUILDER
            .comment("The raid centres on the targeted player's bed/respawn point if they are within this many blocks",
                     "of it when the raid starts (so raids hit the base, not wherever they happen to be standing).",
                     "Otherwise - or with no bed set, or 0 here - it centres on the player's current position.")
            .defineInRange("bedCenterRange", 128, 0, 1024);

    /**
     * The minimum of 32 keeps this range from falling below the default spawn distance.
     */
    public static final ModConfigSpec.IntValue RAID_RANGE = BUILDER
            .comment("Players within this many blocks of the raid centre see the raid bar and titles,",
                     "count as taking part, and are hunted by the raiders.")
            .defineInRange("raidRange", 96, 32, 256);

    /**
     * Accepts 5 to 1200 seconds.
     */
    public static final ModConfigSpec.IntValue ABANDON_SECONDS = BUILDER
            .comment("The raid is lost if no player is within raidRange of the centre for this long.")
            .defineInRange("abandonSeconds", 60, 5, 1200);

    /**
     * The maximum of 240 allows up to four hours.
     */
    public static final ModConfigSpec.IntValue TIMEOUT_MINUTES = BUILDER
            .comment("The raid is lost if it runs longer than this. 0 disables the timeout.")
            .defineInRange("timeoutMinutes", 20, 0, 240);

    /**
     * Zero is allowed, meaning no wait before glowing.
     */
    public static final ModConfigSpec.IntValue GLOW_AFTER_SECONDS = BUILDER
            .comment("Once a wave has lasted this long, the last few raiders start glowing so they can be found.")
            .defineInRange("glowAfterSeconds", 60, 0, 1200);

    /**
     * Zero is allowed.
     */
    public static final ModConfigSpec.IntValue GLOW_WHEN_REMAINING = BUILDER
            .comment("How few raiders must be left in a wave before they glow (vanilla shows the count at 2 or fewer).")
            .defineInRange("glowWhenRemaining", 3, 0, 64);

    /**
     * Defaults to on.
     */
    public static final ModConfigSpec.BooleanValue BOSS_IN_FINAL_WAVE = BUILDER
            .comment("Spawn the raid's boss (and its mount) from the raid JSON with the final wave. It counts as a raider,",
                     "so the raid can't be won until it's dead, and drops its special_loot_table when killed.")
            .define("bossInFinalWave", true);

    /**
     * Defaults to on.
     */
    public static final ModConfigSpec.BooleanValue VICTORY_LOOT = BUILDER
            .comment("If the boss's special_loot_table wasn't dropped by a boss kill (boss disabled above, or it vanished),",
                     "drop a roll of it when the raid is won instead.")
            .define("victoryLoot", true);

    /**
     * RaidSleep acts on this only while ENABLED is also true.
     */
    public static final ModConfigSpec.BooleanValue BLOCK_SLEEP_ON_RAID_NIGHTS = BUILDER
            .comment("Scorched Guns rolls for a raid at dusk and starts it at midnight, so sleeping skips it.",
                     "If true, beds refuse on a night a raid is scheduled, and before the dusk roll whenever",
                     "a raid could be rolled tonight (so sleeping early can't dodge it). Also refuses during a raid.")
            .define("blockSleepOnRaidNights", true);

    /**
     * Defaults to off, unlike the other switches.
     */
    public static final ModConfigSpec.BooleanValue DUSK_WARNING = BUILDER
            .comment("Keep Scorched Guns' dusk chat warning (\"The air reeks of sulfur...\") to the raid's target.",
                     "Off by default: a refused bed is the only hint a raid is coming.")
            .define("duskWarning", false);

    /**
     * Must stay after every define call. An entry declared below it would not be part of the spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();
}
