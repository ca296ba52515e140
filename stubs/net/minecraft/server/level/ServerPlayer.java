// Stand-in for Minecraft's server player.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection;
    private ResourceKey<Level> respawnDimension = Level.OVERWORLD;
    private BlockPos respawnPosition;
    private boolean sleeping;

    public ServerPlayer(ServerLevel level, String name) {
        super(level);
        connection = new ServerGamePacketListenerImpl(name);
    }

    /** Players here play survival. */
    @Override
    public boolean isCreative() { return false; }

    public void setRespawnPosition(ResourceKey<Level> dimension, BlockPos position) {
        respawnDimension = dimension;
        respawnPosition = position;
    }

    public BlockPos getRespawnPosition() { return respawnPosition; }
    public ResourceKey<Level> getRespawnDimension() { return respawnDimension; }

    public void sendSystemMessage(Component message) {
        connection.send(new ClientboundSystemChatPacket(message, false));
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        connection.send(new ClientboundSystemChatPacket(message, actionBar));
    }

    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        connection.send(new ClientboundSoundPacket(sound, source, volume, pitch));
    }

    /** Like the game: no sleeping by day; then CanPlayerSleepEvent has the last word. */
    public void startSleepInBed(BlockPos bed) {
        // Only the time of day is checked here; Minecraft also refuses beds too far away,
        // obstructed or with monsters near.
        BedSleepingProblem problem = ((ServerLevel) level()).getDayTime() % 24000 < 12542
                ? BedSleepingProblem.NOT_POSSIBLE_NOW : null;
        sleeping = NeoForge.EVENT_BUS.post(new CanPlayerSleepEvent(this, bed, problem)).getProblem() == null;
    }

    public boolean isSleeping() { return sleeping; }
}
