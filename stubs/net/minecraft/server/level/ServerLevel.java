// Stand-in for Minecraft's server level: a flat world (stone below FLOOR, air above).
package net.minecraft.server.level;

import java.util.*;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class ServerLevel extends Level {
    public static final int FLOOR = 64;

    private final MinecraftServer server;
    /** Every chunk is loaded but these. */
    private final Set<Long> unloadedChunks = new HashSet<>();
    private final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final GameRules gameRules;
    private final DimensionDataStorage dataStorage;
    private long gameTime;
    private long dayTime;

    /** A new level, or with {@code saved} the level read back from that one's save. */
    public ServerLevel(MinecraftServer server, ServerLevel saved) {
        this.server = server;
        if (saved == null) {
            gameRules = new GameRules();
            dataStorage = new DimensionDataStorage(new HashMap<>());
            return;
        }
        gameRules = saved.gameRules;
        dataStorage = new DimensionDataStorage(saved.dataStorage.save());
        unloadedChunks.addAll(saved.unloadedChunks);
        gameTime = saved.gameTime;
        dayTime = saved.dayTime;
        for (Entity entity : saved.getAllEntities()) {
            entity.setLevel(this);
            addFreshEntity(entity);
        }
    }

    public MinecraftServer getServer() { return server; }

    /**
     * Day time advances on every tick here; Minecraft advances it only while the daylight cycle
     * game rule is on.
     */
    public void tick() {
        gameTime++;
        dayTime++;
    }

    public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long dayTime) { this.dayTime = dayTime; }
    public GameRules getGameRules() { return gameRules; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public int getMinBuildHeight() { return -64; }

    public void unloadChunk(BlockPos pos) { unloadedChunks.add(ChunkPos.asLong(pos)); }
    public boolean isLoaded(BlockPos pos) { return areEntitiesLoaded(ChunkPos.asLong(pos)); }
    public boolean areEntitiesLoaded(long chunk) { return !unloadedChunks.contains(chunk); }

    public BlockState getBlockState(BlockPos pos) {
        return (pos.getY() < FLOOR ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }
    public int getHeight(Heightmap.Types type, int x, int z) { return FLOOR; }

    public List<Entity> getAllEntities() {
        return entities.values().stream().filter(entity -> !entity.isRemoved()).toList();
    }

    public boolean addFreshEntity(Entity entity) {
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) {
            return false;
        }
        // A second entity with the same UUID overwrites the first here; Minecraft refuses the
        // duplicate and returns false.
        entities.put(entity.getUUID(), entity);
        return true;
    }

    /** The entity, unless it was removed or its chunk is not loaded. */
    public Entity getEntity(UUID uuid) {
        Entity entity = entities.get(uuid);
        return entity != null && !entity.isRemoved() && isLoaded(entity.blockPosition()) ? entity : null;
    }

    public List<ServerPlayer> getPlayers(Predicate<? super ServerPlayer> predicate) {
        return getAllEntities().stream().filter(entity -> entity instanceof ServerPlayer player && predicate.test(player))
                .map(ServerPlayer.class::cast).toList();
    }

    /** The nearest player that passes the predicate, within the distance (-1: any distance). */
    public Player getNearestPlayer(double x, double y, double z, double distance, Predicate<Entity> predicate) {
        double max = distance < 0 ? Double.MAX_VALUE : distance * distance;
        return getPlayers(predicate).stream().filter(player -> player.position().distanceToSqr(x, y, z) <= max)
                .min(Comparator.comparingDouble(player -> player.position().distanceToSqr(x, y, z))).orElse(null);
    }

    public Player getNearestPlayer(Entity entity, double distance) {
        return getNearestPlayer(entity.position().x, entity.position().y, entity.position().z, distance,
                player -> !player.isSpectator());
    }
}
