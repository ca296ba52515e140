package com.brarotro.scgunswaveraids;

import com.mojang.logging.LogUtils;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.slf4j.Logger;

/**
 * Runs Scorched Guns raids as wave raids: Scorched Guns still schedules and starts raids,
 * {@link WaveRaidManager} runs them as waves with a progress bar. See {@link Config} for all settings.
 */
public final class ScgunsWaveRaids {

    public static final String MODID = "scgunswaveraids";
    public static final Logger LOGGER = LogUtils.getLogger();

    private ScgunsWaveRaids() {
    }

    public static void init(IEventBus modEventBus, ModContainer modContainer) {
        // Called only when Scorched Guns is loaded, so the config file is not created otherwise.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC, "scgunswaveraids-common.toml");
        NeoForge.EVENT_BUS.addListener(ScgunsWaveRaids::onLevelTick);
        NeoForge.EVENT_BUS.addListener(ScgunsWaveRaids::onLivingDeath);
        NeoForge.EVENT_BUS.addListener(ScgunsWaveRaids::onEntityJoin);
        NeoForge.EVENT_BUS.addListener(ScgunsWaveRaids::onIncomingDamage);
        NeoForge.EVENT_BUS.addListener(ScgunsWaveRaids::onChangeTarget);
        NeoForge.EVENT_BUS.addListener(RaidSleep::onCanSleep);
        LOGGER.info("Scorched Guns Wave Raids loaded: Scorched Guns raids will run as wave raids.");
    }

    /**
     * Client levels are skipped. Every server level ticks the manager that WaveRaidManager.get
     * returns for it.
     */
    private static void onLevelTick(LevelTickEvent.Post event) {
        if (event.getLevel() instanceof ServerLevel level) {
            WaveRaidManager.get(level).tick(level);
        }
    }

    /**
     * Only tagged raiders on the server reach the manager.
     */
    private static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity().level() instanceof ServerLevel level
                && isRaider(event.getEntity())) {
            WaveRaidManager.get(level).onRaiderDeath(level, event.getEntity());
        }
    }

    // Raiders that no longer belong to a raid (e.g. loaded back from saved chunks) are not allowed to join.
    private static void onEntityJoin(EntityJoinLevelEvent event) {
        // Cancelling the join keeps the entity out of the level, so an orphaned raider never
        // reappears.
        if (event.getLevel() instanceof ServerLevel level
                && isRaider(event.getEntity())
                && WaveRaidManager.get(level).isOrphanedRaider(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    /**
     * Raiders neither damage nor target each other: damage from one raider to another is
     * cancelled, as is a raider switching its target to another raider.
     */
    private static boolean isRaider(Entity entity) {
        // Raiders are recognised only by the entity tag. Null, meaning no attacker or no target,
        // is never a raider.
        return entity != null && entity.getTags().contains(WaveRaid.RAIDER_TAG);
    }

    private static void onIncomingDamage(LivingIncomingDamageEvent event) {
        Entity attacker = event.getSource().getEntity();
        // The attacker != victim check still lets a raider take self-inflicted damage. Damage with
        // no attacking entity never matches, because null is not a raider.
        if (attacker != event.getEntity() && isRaider(event.getEntity()) && isRaider(attacker)) {
            event.setCanceled(true);
        }
    }

    private static void onChangeTarget(LivingChangeTargetEvent event) {
        // Cancelling keeps the current target instead of switching to another raider.
        if (isRaider(event.getEntity()) && isRaider(event.getNewAboutToBeSetTarget())) {
            event.setCanceled(true);
        }
    }
}
