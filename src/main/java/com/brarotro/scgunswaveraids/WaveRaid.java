/*
 * Runs one wave-based raid around a fixed block position. A per-tick call moves it between a
 * preparation delay and fighting until every wave is cleared, or until it is abandoned, times out
 * or is surrendered. begin announces the raid to nearby players. tick then keeps the boss bar's
 * audience current, spawns each wave through the raid manager's invoker, and prunes dead or
 * vanished raiders, so an empty raider set advances the wave. end shows the outcome and either
 * drops boss loot or discards the remaining raiders; once the display period runs out, isFinished
 * turns true. save and load round-trip most of the state through NBT, while missing-raider timers,
 * last-seen positions, the bar and the spawn context start afresh.
 */
package com.brarotro.scgunswaveraids;

import com.brarotro.scgunswaveraids.mixin.RaidManagerInvoker;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import top.ribs.scguns.config.RaidConfig;
import top.ribs.scguns.entity.raid.ActiveRaid;
import top.ribs.scguns.entity.raid.RaidManager;

/**
 * One wave raid around a center point. The raid carries its own state machine (the scguns raid manager is
 * only used to spawn henchmen and bosses) — a delay between waves, steering the survivors to the centre,
 * glowing stragglers, and a victory reward once the last wave is cleared or a defeat sweep.
 */
public class WaveRaid {
    /** Every raider carries this tag. */
    public static final String RAIDER_TAG = "scgunswaveraids.raider";

    /**
     * Joined with the raid's UUID, this gives each mob a per-raid tag, so ownsRaider can tell
     * raiders of different raids apart.
     */
    private static final String RAID_TAG_PREFIX = "scgunswaveraids.raid.";
    /** How long the bar and outcome title linger before the raid is marked finished. */
    private static final int END_DISPLAY_TICKS = 100;
    /** A tracked raider missing this long (5 minutes) is treated as gone for good. */
    private static final int MISSING_RAIDER_TIMEOUT = 20 * 60 * 5;
    /** Attempts to find a free spawn spot before trying again on a later tick. */
    private static final int SPAWN_ATTEMPTS = 24;

    /**
     * PREPARING counts down the wave delay, and FIGHTING lasts until the raider set is empty.
     * VICTORY and DEFEAT are terminal and only run the end display.
     */
    private enum State { PREPARING, FIGHTING, VICTORY, DEFEAT }

    /**
     * Random for a new raid and restored on load; its string form is part of every raider's tag,
     * so it must stay the same across saves.
     */
    private final UUID id;
    /**
     * Only the key is kept; data() looks the config up again on each use.
     */
    private final String raidId;
    private final BlockPos center;
    /**
     * Fixed at creation and saved, so changing the wave setting does not alter a raid already
     * running.
     */
    private final int totalWaves;

    /**
     * Only the current wave's raiders; an empty set is what ends a wave. Boss mounts go into
     * escorts, so they count for ownership and defeat cleanup but never hold a wave open.
     */
    private final Set<UUID> raiders = new HashSet<>();
    private final Set<UUID> escorts = new HashSet<>();
    /**
     * Set when the final-wave boss spawns; used to recognise the boss's death in onRaiderDeath.
     */
    private UUID bossId;
    /**
     * Makes the boss loot drop at most once, whether it comes from the boss's death or from
     * victory.
     */
    private boolean bossLootDropped;

    private State state = State.PREPARING;
    private int wave;
    /**
     * Raider count right after a wave spawns, used as the denominator of the fighting progress
     * bar.
     */
    private int waveSize;
    /**
     * Worked out once in begin and saved, so players joining or leaving later do not change it.
     */
    private int raidersPerWaveBonus;
    /**
     * Reset on every state change; it times the wave delay, the glow delay within a wave and the
     * end display.
     */
    private int stateTicks;
    /**
     * Never reset; it drives the 10- and 20-tick cadences and the overall timeout.
     */
    private int ticksActive;
    /**
     * Not saved, so an abandonment countdown restarts from zero after a reload.
     */
    private int noPlayerTicks;
    private boolean finished;

    // Not persisted: how long each raider has been missing, and where it was last seen.
    private final Map<UUID, Integer> missingTicks = new HashMap<>();
    /**
     * Seeded by enlist. After a reload both maps are empty, so a raider that cannot be found and
     * has no last position is only dropped after the full timeout.
     */
    private final Map<UUID, BlockPos> lastSeen = new HashMap<>();

    /**
     * Not saved; ensureBar creates it lazily on the first tick or surrender after construction or
     * load.
     */
    private ServerBossEvent bar;
    /**
     * Built on the first successful spawnWave and reused for later waves; rebuilt after a reload.
     */
    private ActiveRaid spawnContext;

    /**
     * Keeps only the raid id from the config and takes the current wave-count setting.
     */
    public WaveRaid(RaidConfig.RaidData data, BlockPos center) {
        this(UUID.randomUUID(), data.raidId(), center, Config.WAVES.get());
    }

    private WaveRaid(UUID id, String raidId, BlockPos center, int totalWaves) {
        this.id = id;
        this.raidId = raidId;
        this.center = center;
        this.totalWaves = totalWaves;
    }

    // ===== lifecycle =====

    public boolean isOver() {
        return state == State.VICTORY || state == State.DEFEAT;
    }

    /** Over, and the victory/defeat display has run its course. */
    public boolean isFinished() {
        return finished;
    }

    /**
     * Needs both the per-raid tag and current membership, so a mob from a cleared set or an ended
     * raid no longer counts as owned.
     */
    public boolean ownsRaider(Entity entity) {
        return entity.getTags().contains(RAID_TAG_PREFIX + id)
                && (raiders.contains(entity.getUUID()) || escorts.contains(entity.getUUID()));
    }

    /**
     * Loot falls where the boss died. Removing the victim can empty the raider set, which advances
     * the wave on the next fighting tick.
     */
    public void onRaiderDeath(ServerLevel level, Entity victim) {
        if (victim.getUUID().equals(bossId) && !bossLootDropped) {
            dropBossLoot(level, victim.position());
        }
        removeRaider(victim.getUUID());
    }

    /**
     * Clears the UUID from all four collections so no stale timer or position outlives the raider.
     */
    private void removeRaider(UUID uuid) {
        raiders.remove(uuid);
        escorts.remove(uuid);
        missingTicks.remove(uuid);
        lastSeen.remove(uuid);
    }

    /**
     * Tries the lookup by id first, then by raid id; null when neither matches, which makes tick
     * end the raid as a defeat.
     */
    private RaidConfig.RaidData data() {
        RaidConfig.RaidData data = RaidConfig.getRaidById(raidId);
        return data != null ? data : RaidConfig.getRaidByRaidId(raidId);
    }

    // ===== start / tick =====

    public void begin(ServerLevel level) {
        // Only players in range at the start count. Example: 3 players with 2 per extra player
        // gives (3 - 1) * 2 = 4 more raiders per wave; one or no player gives 0 through the max.
        List<ServerPlayer> participants = participants(level);
        // Co-op: every player beyond the first stiffens the reinforcements.
        raidersPerWaveBonus = Math.max(0, participants.size() - 1) * Config.RAIDERS_PER_EXTRA_PLAYER.get();

        RaidConfig.RaidData data = data();
        // Null for an empty or missing message, which skips both the subtitle and the chat line.
        Component announcement = data != null
                ? message(data.spawnConditions().announcementMessage()) : null;
        for (ServerPlayer player : participants) {
            // Fade-in, stay and fade-out times in ticks: half a second, 3.5 seconds and 1 second.
            player.connection.send(new ClientboundSetTitlesAnimationPacket(10, 70, 20));
            player.connection.send(new ClientboundSetTitleTextPacket(
                    Component.translatable("event.minecraft.raid").withStyle(ChatFormatting.RED)));
            if (announcement != null) {
                player.connection.send(new ClientboundSetSubtitleTextPacket(announcement.copy()
                        .withStyle(ChatFormatting.GOLD)));
                player.sendSystemMessage(announcement.copy().withStyle(ChatFormatting.GOLD));
            }
        }

        ScgunsWaveRaids.LOGGER.info("Wave raid '{}' started at {} ({} waves, {} players)",
                raidId, center.toShortString(), totalWaves, participants.size());
    }

    /**
     * Counters advance before any check, so the end display, the cadences and the delay all count
     * this tick.
     */
    public void tick(ServerLevel level) {
        ensureBar();
        stateTicks++;
        ticksActive++;

        if (isOver()) {
            // 100 ticks is five seconds at 20 ticks a second; after that the bar is emptied and
            // the owner can drop the raid.
            if (stateTicks >= END_DISPLAY_TICKS) {
                bar.removeAllPlayers();
                finished = true;
            }
            return;
        }

        RaidConfig.RaidData data = data();
        // Checked on every tick, so a config reload that removes the raid or its henchmen ends it
        // as a defeat.
        if (data == null || data.henchmen().types().isEmpty()) {
            ScgunsWaveRaids.LOGGER.warn("Wave raid '{}' no longer has a raid config with henchmen; ending it.", raidId);
            end(level, false);
            return;
        }

        // Once a second. Empty checks add 20 ticks each, so with a 30-second abandon setting, 30
        // empty checks in a row (600 ticks) end the raid. A timeout of 0 minutes disables the time
        // limit.
        if (ticksActive % 20 == 0) {
            List<ServerPlayer> participants = participants(level);
            updateBarPlayers(participants);
            noPlayerTicks = participants.isEmpty() ? noPlayerTicks + 20 : 0;
            int timeoutTicks = Config.TIMEOUT_MINUTES.get() * 60 * 20;
            if (noPlayerTicks >= Config.ABANDON_SECONDS.get() * 20
                    || (timeoutTicks > 0 && ticksActive >= timeoutTicks)) {
                end(level, false);
                return;
            }
        }

        // Example: a 10-second delay is 200 ticks, so at stateTicks 50 the bar shows 0.25. If
        // spawnWave finds no spot it returns false, and since stateTicks stays past the delay it
        // retries on every later tick.
        if (state == State.PREPARING) {
            int delayTicks = Config.WAVE_DELAY_SECONDS.get() * 20;
            bar.setName(Component.translatable("event.minecraft.raid"));
            bar.setProgress(Math.min(1.0f, (float) stateTicks / delayTicks));
            if (stateTicks >= delayTicks && spawnWave(level, data)) {
                state = State.FIGHTING;
                stateTicks = 0;
            }
            return;
        }

        // FIGHTING
        if (ticksActive % 10 == 0) {
            refreshRaiders(level);
        }
        // wave is a zero-based index. With 3 waves, clearing index 2 makes wave 3 and ends in
        // victory. A wave that spawned nobody is empty on its first fighting tick and advances at
        // once.
        if (raiders.isEmpty()) {
            wave++;
            if (wave >= totalWaves) {
                end(level, true);
            } else {
                state = State.PREPARING;
                stateTicks = 0;
            }
            return;
        }

        if (ticksActive % 20 == 0) {
            steerRaiders(level);
        }

        // Shown one-based, so index 0 reads as wave 1.
        MutableComponent name = Component.translatable("event.minecraft.raid")
                .append(" - Wave " + (wave + 1) + "/" + totalWaves);
        if (raiders.size() <= Config.GLOW_WHEN_REMAINING.get()) {
            name.append(" - ").append(Component.translatable(
                    "event.minecraft.raid.raiders_remaining", raiders.size()));
        }
        bar.setName(name);
        // The bar drains as raiders fall; for example 4 left of 10 gives 0.4. Math.max keeps the
        // divisor at least 1 when a wave spawned nothing.
        bar.setProgress(Math.min(1.0f, (float) raiders.size() / Math.max(1, waveSize)));
    }

    // ===== waves =====

    private boolean spawnWave(ServerLevel level, RaidConfig.RaidData data) {
        // Returns false without touching any state when no spawn point is found, so the caller
        // stays in PREPARING.
        RandomSource random = level.random;
        BlockPos spawnPos = findSpawnPoint(level, random);
        if (spawnPos == null) {
            return false; // no loaded, open ground this cycle — try again next tick
        }
        if (spawnContext == null) {
            spawnContext = new ActiveRaid(data.raidLevel(), data, level, center.getCenter(), level.getGameTime());
        }

        // The reinforcements target the nearest non-spectator player within raid range of the center.
        Player target = level.getNearestPlayer(center.getX(), center.getY(), center.getZ(),
                Config.RAID_RANGE.get(), player -> !player.isSpectator());
        spawnContext.setTargetPlayer(target != null ? target.getUUID() : null);

        // Example: base 5, 2 per wave and a bonus of 4 give 5 + 2 * 2 + 4 = 13 at wave index 2,
        // then the per-wave cap applies.
        int count = Math.min(Config.MAX_RAIDERS_PER_WAVE.get(),
                Config.BASE_RAIDERS.get() + wave * Config.RAIDERS_PER_WAVE.get() + raidersPerWaveBonus);
        RaidManagerInvoker spawner = (RaidManagerInvoker) RaidManager.get(level);
        // Resets tracking so that only mobs spawned below count toward this wave.
        raiders.clear();
        missingTicks.clear();
        lastSeen.clear();

        for (int i = 0; i < count; ++i) {
            // Each henchman is scattered around the shared spawn point. Failed spawns return null
            // and are skipped, so waveSize can be below count.
            Mob henchman = spawner.scgunswaveraids$spawnHenchman(spawnContext, data.henchmen().selectRandomType(random),
                    level, Vec3.atBottomCenterOf(scatter(level, spawnPos, random)));
            if (henchman != null) {
                enlist(henchman, raiders);
            }
        }

        // The raid boss arrives with the final wave; its mount, if any, is tracked as an escort.
        if (wave == totalWaves - 1 && Config.BOSS_IN_FINAL_WAVE.get() && data.boss() != null) {
            Mob boss = spawner.scgunswaveraids$spawnBoss(spawnContext, level, Vec3.atBottomCenterOf(spawnPos));
            if (boss != null) {
                enlist(boss, raiders);
                bossId = boss.getUUID();
                // The boss's mount is tracked as an escort, so it does not keep the wave from
                // ending.
                if (boss.getVehicle() instanceof Mob mount) {
                    enlist(mount, escorts);
                }
            }
        }

        waveSize = raiders.size();

        for (ServerPlayer player : participants(level)) {
            // Played to each participant at volume 64 so it carries far beyond the default range.
            player.playNotifySound(SoundEvents.RAID_HORN.value(), SoundSource.NEUTRAL, 64.0f, 1.0f);
        }

        ScgunsWaveRaids.LOGGER.debug("Wave raid '{}' wave {}/{}: spawned {} raiders at {}",
                raidId, wave + 1, totalWaves, waveSize, spawnPos.toShortString());
        return true;
    }

    /**
     * Persistence keeps tracked mobs from despawning. Both tags are added, and the spawn position
     * seeds lastSeen for refreshRaiders.
     */
    private void enlist(Mob mob, Set<UUID> into) {
        mob.setPersistenceRequired();
        mob.addTag(RAIDER_TAG);
        mob.addTag(RAID_TAG_PREFIX + id);
        into.add(mob.getUUID());
        lastSeen.put(mob.getUUID(), mob.blockPosition());
    }

    // ===== raiders =====

    private void refreshRaiders(ServerLevel level) {
        // Iterates over a copy because removeRaider changes the set inside the loop.
        for (UUID uuid : Set.copyOf(raiders)) {
            Entity entity = level.getEntity(uuid);
            if (entity != null) {
                missingTicks.remove(uuid);
                lastSeen.put(uuid, entity.blockPosition());
                // A mob that is still loaded but dead is dropped at once.
                if (!entity.isAlive()) {
                    removeRaider(uuid);
                }
                continue;
            }
            // Not found. If its last chunk is loaded with entities, the raider is gone; otherwise it is
            // kept until it has been missing for the timeout.
            BlockPos lastPos = lastSeen.get(uuid);
            // Adds 10 per call, once every 10 ticks. Against the 6000-tick timeout, that is 600
            // calls without a sighting.
            int missing = missingTicks.merge(uuid, 10, Integer::sum);
            // If the last chunk has its entities loaded and the mob still is not found, it no
            // longer exists; otherwise it may only be in an unloaded chunk.
            boolean reachable = lastPos != null && level.isLoaded(lastPos)
                    && level.areEntitiesLoaded(ChunkPos.asLong(lastPos));
            if (reachable || missing >= MISSING_RAIDER_TIMEOUT) {
                removeRaider(uuid);
            }
        }
    }

    private void steerRaiders(ServerLevel level) {
        // Example: with a 60-second glow setting, glowing starts 1200 ticks into a wave, once few
        // enough raiders remain. The 60-tick effect is renewed every 20 ticks, so it holds steady
        // and fades within three seconds after the condition stops.
        boolean glow = stateTicks >= Config.GLOW_AFTER_SECONDS.get() * 20
                && raiders.size() <= Config.GLOW_WHEN_REMAINING.get();
        for (UUID uuid : raiders) {
            if (!(level.getEntity(uuid) instanceof Mob mob) || !mob.isAlive()) {
                continue;
            }
            if (glow) {
                mob.addEffect(new MobEffectInstance(MobEffects.GLOWING, 60, 0, false, false));
            }
            // A mob with a living target keeps it and is not steered.
            if (mob.getTarget() != null && mob.getTarget().isAlive()) {
                continue;
            }
            Player visible = level.getNearestPlayer(mob, 32.0);
            // A spectator or creative player nearest within 32 blocks is not targeted, and the mob
            // may march instead.
            if (visible != null && !visible.isSpectator() && !visible.isCreative()) {
                mob.setTarget(visible);
            } else if (mob.blockPosition().distSqr(center) > 12 * 12 && mob.getNavigation().isDone()) {
                marchTowardCenter(level, mob);
            }
        }
    }

    /** Walks the mob up to 14 blocks toward the center, snapped to the ground at the end of the leg. */
    private void marchTowardCenter(ServerLevel level, Mob mob) {
        // Example: a mob 40 blocks away horizontally is scaled by 14 / 40 = 0.35, giving a spot 14
        // blocks along the line. Its y is replaced by the surface height of that column.
        Vec3 toward = center.getBottomCenter().subtract(mob.position());
        double horizontal = toward.horizontalDistance();
        if (horizontal <= 14) {
            mob.getNavigation().moveTo(center.getX() + 0.5, center.getY(), center.getZ() + 0.5, 1.0);
            return;
        }
        Vec3 spot = mob.position().add(toward.scale(14 / horizontal));
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(spot.x), (int) Math.floor(spot.z));
        mob.getNavigation().moveTo(spot.x, y, spot.z, 1.0);
    }

    // ===== resolution =====

    /** Ends the raid as a defeat. */
    public void surrender(ServerLevel level) {
        // The bar may not exist yet if surrender comes before any tick, and end writes to it.
        ensureBar();
        end(level, false);
    }

    private void ensureBar() {
        if (bar == null) {
            bar = new ServerBossEvent(Component.translatable("event.minecraft.raid"),
                    BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.NOTCHED_10);
            bar.setProgress(0.0f);
        }
    }

    private void end(ServerLevel level, boolean victory) {
        // The new terminal state and the reset stateTicks start the END_DISPLAY_TICKS countdown in
        // tick.
        state = victory ? State.VICTORY : State.DEFEAT;
        stateTicks = 0;
        Component outcome = Component.translatable(
                victory ? "event.minecraft.raid.victory.full" : "event.minecraft.raid.defeat.full");
        bar.setName(outcome);
        // Victory empties the bar and defeat fills it.
        bar.setProgress(victory ? 0.0f : 1.0f);

        List<ServerPlayer> participants = participants(level);
        for (ServerPlayer player : participants) {
            player.connection.send(new ClientboundSetTitlesAnimationPacket(10, 60, 20));
            player.connection.send(new ClientboundSetTitleTextPacket(outcome.copy()
                    .withStyle(victory ? ChatFormatting.GREEN : ChatFormatting.RED)));
            // An empty subtitle clears any announcement subtitle still showing.
            player.connection.send(new ClientboundSetSubtitleTextPacket(Component.empty()));
        }

        if (victory) {
            // Drops at the first participant or at the centre when no one is near. It is skipped
            // if the boss already dropped the same table on death.
            if (!bossLootDropped && Config.VICTORY_LOOT.get()) {
                dropBossLoot(level, participants.isEmpty() ? center.getCenter() : participants.get(0).position());
            }
        } else {
            // A lost raid must not leave its raiders behind.
            for (UUID uuid : raiders) {
                Entity entity = level.getEntity(uuid);
                if (entity != null) {
                    entity.discard();
                }
            }
            for (UUID uuid : escorts) {
                Entity entity = level.getEntity(uuid);
                if (entity != null) {
                    entity.discard();
                }
            }
        }
        // Both outcomes clear the sets, so ownsRaider rejects every former raider from now on.
        raiders.clear();
        escorts.clear();

        // Clamped because victory has already advanced wave past the last index; 3 waves logs 3/3
        // rather than 4/3.
        ScgunsWaveRaids.LOGGER.info("Wave raid '{}' ended in {} after wave {}/{}",
                raidId, victory ? "victory" : "defeat", Math.min(wave + 1, totalWaves), totalWaves);
    }

    private void dropBossLoot(ServerLevel level, Vec3 at) {
        // Set before the config checks, so a raid without a loot table is still marked as dropped
        // and never retried.
        bossLootDropped = true;
        RaidConfig.RaidData data = data();
        if (data == null || data.boss() == null || data.boss().specialLootTable() == null) {
            return;
        }
        LootTable table = level.getServer().reloadableRegistries()
                .getLootTable(ResourceKey.create(Registries.LOOT_TABLE, data.boss().specialLootTable()));
        // Only ORIGIN is supplied, under the chest parameter set.
        LootParams params = new LootParams.Builder(level)
                .withParameter(LootContextParams.ORIGIN, at)
                .create(LootContextParamSets.CHEST);
        for (ItemStack loot : table.getRandomItems(params)) {
            // Spawned half a block up with the default pickup delay.
            ItemEntity drop = new ItemEntity(level, at.x, at.y + 0.5, at.z, loot);
            drop.setDefaultPickUpDelay();
            level.addFreshEntity(drop);
        }
    }

    // ===== placement =====

    /** A random column between the configured distances from the center, on loaded, open ground. */
    private BlockPos findSpawnPoint(ServerLevel level, RandomSource random) {
        int minDistance = Config.MIN_SPAWN_DISTANCE.get();
        // Example: min 32 and max 48 give a base distance of 32 to 48. The shrink factor falls
        // from 1.0 to about 0.52 by the last attempt, so late attempts land about 17 to 25 blocks
        // out.
        int maxDistance = Math.max(minDistance, Config.MAX_SPAWN_DISTANCE.get());
        for (int i = 0; i < SPAWN_ATTEMPTS; i++) {
            // Drift inward as attempts run out.
            double shrink = 1.0 - ((double) i / SPAWN_ATTEMPTS) * 0.5;
            double distance = (minDistance + random.nextDouble() * (maxDistance - minDistance)) * shrink;
            double angle = random.nextDouble() * Math.PI * 2.0;
            int x = center.getX() + (int) Math.round(Math.cos(angle) * distance);
            int z = center.getZ() + (int) Math.round(Math.sin(angle) * distance);
            BlockPos spot = surface(level, x, z);
            if (spot != null) {
                return spot;
            }
        }
        return null;
    }

    /** A few blocks off the spawn column so a wave isn't stacked on a single block. */
    private BlockPos scatter(ServerLevel level, BlockPos base, RandomSource random) {
        for (int i = 0; i < 4; i++) {
            // nextInt(7) - 3 gives offsets from -3 to 3 on each axis.
            BlockPos spot = surface(level, base.getX() + random.nextInt(7) - 3, base.getZ() + random.nextInt(7) - 3);
            if (spot != null) {
                return spot;
            }
        }
        // Falls back to the base spot, which findSpawnPoint has already checked.
        return base;
    }

    /** The standable surface above a column, or null if the column is unloaded or the spot isn't standable. */
    private static BlockPos surface(ServerLevel level, int x, int z) {
        // The probe is used only to test that the column's chunk has both blocks and entities
        // loaded.
        BlockPos probe = new BlockPos(x, level.getMinBuildHeight(), z);
        if (!level.isLoaded(probe) || !level.areEntitiesLoaded(ChunkPos.asLong(probe))) {
            return null;
        }
        // The heightmap gives the first position above the top motion-blocking, non-leaf block.
        // The ground must have a sturdy top face, and the feet and head blocks need no fluid at
        // the feet and no collision, which leaves two clear blocks.
        BlockPos feet = new BlockPos(x, level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z);
        BlockState ground = level.getBlockState(feet.below());
        return ground.isFaceSturdy(level, feet.below(), Direction.UP)
                && level.getFluidState(feet).isEmpty()
                && level.getBlockState(feet).getCollisionShape(level, feet).isEmpty()
                && level.getBlockState(feet.above()).getCollisionShape(level, feet.above()).isEmpty()
                ? feet : null;
    }

    private List<ServerPlayer> participants(ServerLevel level) {
        double range = Config.RAID_RANGE.get();
        // Evaluated fresh on each call. Creative players count here; only dead players, spectators
        // and anyone out of range are left out, using squared block distance.
        return level.getPlayers(player -> player.isAlive() && !player.isSpectator()
                && player.blockPosition().distSqr(center) <= range * range);
    }

    private void updateBarPlayers(List<ServerPlayer> participants) {
        // Iterates over a copy because removePlayer changes the bar's player set.
        for (ServerPlayer shown : List.copyOf(bar.getPlayers())) {
            if (!participants.contains(shown)) {
                bar.removePlayer(shown);
            }
        }
        for (ServerPlayer participant : participants) {
            bar.addPlayer(participant);
        }
    }

    private static Component message(String spec) {
        if (spec == null || spec.isEmpty()) {
            return null;
        }
        // A spec starting with the prefix becomes a translatable key made of the rest; for example
        // "translation:a.b" gives the key "a.b". Any other spec is shown as literal text.
        return spec.startsWith("translation:")
                ? Component.translatable(spec.substring("translation:".length()))
                : Component.literal(spec);
    }

    // ===== persistence =====

    public CompoundTag save() {
        // noPlayerTicks, finished, missingTicks, lastSeen, the bar and the spawn context are not
        // written.
        CompoundTag tag = new CompoundTag();
        tag.putUUID("id", id);
        tag.putString("raidId", raidId);
        tag.put("center", NbtUtils.writeBlockPos(center));
        tag.putInt("totalWaves", totalWaves);
        tag.putString("state", state.name());
        tag.putInt("wave", wave);
        tag.putInt("waveSize", waveSize);
        tag.putInt("raidersPerWaveBonus", raidersPerWaveBonus);
        tag.putInt("stateTicks", stateTicks);
        tag.putInt("ticksActive", ticksActive);
        ListTag raiderList = new ListTag();
        for (UUID uuid : raiders) {
            raiderList.add(NbtUtils.createUUID(uuid));
        }
        tag.put("raiders", raiderList);
        ListTag escortList = new ListTag();
        for (UUID uuid : escorts) {
            escortList.add(NbtUtils.createUUID(uuid));
        }
        tag.put("escorts", escortList);
        if (bossId != null) {
            tag.putUUID("bossId", bossId);
        }
        tag.putBoolean("bossLootDropped", bossLootDropped);
        return tag;
    }

    public static WaveRaid load(CompoundTag tag) {
        WaveRaid raid = new WaveRaid(tag.getUUID("id"), tag.getString("raidId"),
                NbtUtils.readBlockPos(tag, "center").orElse(BlockPos.ZERO), tag.getInt("totalWaves"));
        // Enum.valueOf throws IllegalArgumentException for a stored name that is not a State,
        // including a missing one, read as an empty string.
        raid.state = State.valueOf(tag.getString("state"));
        raid.wave = tag.getInt("wave");
        raid.waveSize = tag.getInt("waveSize");
        raid.raidersPerWaveBonus = tag.getInt("raidersPerWaveBonus");
        raid.stateTicks = tag.getInt("stateTicks");
        raid.ticksActive = tag.getInt("ticksActive");
        // Read as int arrays because NbtUtils.createUUID writes each UUID in that form.
        for (Tag uuid : tag.getList("raiders", Tag.TAG_INT_ARRAY)) {
            raid.raiders.add(NbtUtils.loadUUID(uuid));
        }
        for (Tag uuid : tag.getList("escorts", Tag.TAG_INT_ARRAY)) {
            raid.escorts.add(NbtUtils.loadUUID(uuid));
        }
        raid.bossId = tag.hasUUID("bossId") ? tag.getUUID("bossId") : null;
        raid.bossLootDropped = tag.getBoolean("bossLootDropped");
        // Marked finished at once, so a raid saved after it ended is removed without a bar ever
        // being shown.
        if (raid.isOver()) {
            // A raid saved after it ended has nothing left to display.
            raid.finished = true;
        }
        return raid;
    }
}
