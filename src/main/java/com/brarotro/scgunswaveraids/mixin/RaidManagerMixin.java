/*
 * Hooks the gun mod's raid manager so that raid starts, surrenders and active-raid checks go
 * through WaveRaidManager. While wave raids are enabled, startRaid is taken over and the original
 * raid never begins. The guard against a player-started raid, the surrender hook and the
 * active-raid check run whether or not wave raids are enabled.
 */
package com.brarotro.scgunswaveraids.mixin;

import com.brarotro.scgunswaveraids.Config;
import com.brarotro.scgunswaveraids.WaveRaidManager;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import top.ribs.scguns.config.RaidConfig;
import top.ribs.scguns.entity.raid.RaidManager;

@Mixin(RaidManager.class)
public class RaidManagerMixin {
    @Inject(method = "startRaid", at = @At("HEAD"), cancellable = true)
    private void scgunswaveraids$startWaveRaid(RaidConfig.RaidData raidData, ServerLevel level, Vec3 referencePos, CallbackInfo ci) {
        if (!Config.ENABLED.get()) {
            return;
        }
        // The original is cancelled even when start ignores the call because a raid already
        // exists.
        WaveRaidManager.get(level).start(raidData, level, referencePos);
        ci.cancel();
    }

    @Inject(method = "startRaidFromPlayer", at = @At("HEAD"), cancellable = true)
    private void scgunswaveraids$blockWhileWaveRaid(RaidConfig.RaidData raidData, ServerLevel level, ServerPlayer player, CallbackInfo ci) {
        // Refuse to start another raid while a wave raid is running.
        if (WaveRaidManager.get(level).hasActiveRaid()) {
            // The true flag shows the message on the action bar instead of in chat.
            player.displayClientMessage(Component.literal("A raid is already underway!").withStyle(ChatFormatting.RED), true);
            ci.cancel();
        }
    }

    // With wave raids enabled, the dusk warning is only sent when the config allows it.
    @Redirect(method = "scheduleRaidForTonight",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerPlayer;sendSystemMessage(Lnet/minecraft/network/chat/Component;)V"))
    private void scgunswaveraids$duskWarning(ServerPlayer player, Component message) {
        // With wave raids disabled the warning is always sent, as it would be without this
        // redirect.
        if (!Config.ENABLED.get() || Config.DUSK_WARNING.get()) {
            player.sendSystemMessage(message);
        }
    }

    /**
     * This hook cannot cancel, so the original surrender still runs after the wave raid is
     * surrendered.
     */
    @Inject(method = "surrenderRaid", at = @At("HEAD"))
    private static void scgunswaveraids$surrenderWaveRaid(ServerLevel level, CallbackInfo ci) {
        WaveRaidManager.get(level).surrender(level);
    }

    // Reports an active wave raid as an active raid in this dimension too.
    @Inject(method = "hasActiveRaidInDimension", at = @At("RETURN"), cancellable = true)
    private static void scgunswaveraids$countWaveRaid(ServerLevel level, CallbackInfoReturnable<Boolean> cir) {
        // Only a false result is changed, so a raid the original finds is still reported.
        if (!cir.getReturnValueZ() && WaveRaidManager.get(level).hasActiveRaid()) {
            cir.setReturnValue(true);
        }
    }
}
