/*
 * Exposes the gun raid manager's private spawnHenchman and spawnBoss methods so wave raid code can
 * spawn raiders the same way.
 */
package com.brarotro.scgunswaveraids.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

import top.ribs.scguns.config.RaidConfig;
import top.ribs.scguns.entity.raid.ActiveRaid;
import top.ribs.scguns.entity.raid.RaidManager;

@Mixin(RaidManager.class)
public interface RaidManagerInvoker {
    /**
     * The scgunswaveraids$ prefix keeps these invoker names from clashing with members of the
     * target class.
     */
    @Invoker("spawnHenchman")
    Mob scgunswaveraids$spawnHenchman(ActiveRaid activeRaid, RaidConfig.HenchmanType type, ServerLevel level, Vec3 pos);

    @Invoker("spawnBoss")
    Mob scgunswaveraids$spawnBoss(ActiveRaid activeRaid, ServerLevel level, Vec3 pos);
}
