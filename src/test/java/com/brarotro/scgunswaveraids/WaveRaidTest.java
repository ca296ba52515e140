/*
 * Runs Scorched Guns raids on the stubbed server and checks they play out as wave raids: waves,
 * boss bar and titles, victory and defeat, raiders sparing each other, strays refused, beds
 * refused on raid nights, and a raid kept across restarts. Time moves by setting the overworld's
 * day time and calling tickServer; results come from the raider tag and the packets on the
 * player's connection.
 */
package com.brarotro.scgunswaveraids;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.*;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import top.ribs.scguns.config.RaidConfig;
import top.ribs.scguns.entity.raid.*;

/** Scorched Guns raids run as wave raids, through the server's ticks and the game's events. */
class WaveRaidTest {
    private static final top.ribs.scguns.Config.Raids SCGUNS = top.ribs.scguns.Config.COMMON.raids;
    /**
     * Not final because raidSurvivesRestart swaps in the restarted server and its overworld.
     */
    private MinecraftServer server = Main.start();
    private ServerLevel level = server.overworld();
    private final ServerPlayer player = level.getPlayers(p -> true).get(0);

    /**
     * Runs after each test, passed or failed, since these settings are static;
     * bedsAreRefusedOnRaidNights also calls it directly to undo each change it tries.
     */
    @AfterEach
    void resetSettings() {
        Config.ENABLED.set(true);
        Config.DUSK_WARNING.set(false);
        Config.TIMEOUT_MINUTES.set(20);
        Config.BLOCK_SLEEP_ON_RAID_NIGHTS.set(true);
        level.getGameRules().set(GameRules.RULE_DOMOBSPAWNING, true);
        SCGUNS.raidsEnabled.set(true);
        SCGUNS.minDaysBetweenRaids.set(3);
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }

    /** Scorched Guns' dusk roll, then its midnight start, then the given ticks (301: the first wave is out). */
    private void raidNight(int ticksAfterMidnight) {
        // Each time is one tick short of the dusk and midnight moments the javadoc names.
        level.setDayTime(11999);
        tick(1);
        level.setDayTime(17999);
        tick(1 + ticksAfterMidnight);
    }

    /**
     * Raiders are found by tag alone; the cast throws if a tagged entity is not a Mob.
     */
    private List<Mob> raiders() {
        return level.getAllEntities().stream().filter(e -> e.getTags().contains(WaveRaid.RAIDER_TAG))
                .map(Mob.class::cast).toList();
    }

    private void kill(Mob mob) {
        mob.hurt(new DamageSource(player), 100);
    }

    private <T> List<T> sent(Class<T> type) {
        // Covers everything sent during the test, so counts are cumulative.
        return player.connection.sent().stream().filter(type::isInstance).map(type::cast).toList();
    }

    private <T> T last(Class<T> type) {
        List<T> packets = sent(type);
        // Throws IndexOutOfBoundsException if nothing of the type was sent, failing the test.
        return packets.get(packets.size() - 1);
    }

    private String title() {
        // The stub Component drops arguments and shows a translatable as its key, so titles are
        // compared against keys.
        return last(ClientboundSetTitleTextPacket.class).text().getString();
    }

    @Test
    void raidIsWonWaveByWave() {
        raidNight(301);
        assertEquals("event.minecraft.raid", title());
        assertEquals(1, sent(ClientboundSoundPacket.class).size());
        List<Mob> wave = raiders();
        assertTrue(wave.stream().allMatch(mob -> mob.isPersistenceRequired() && mob.getTarget() == player));
        kill(wave.get(0));
        tick(1200);
        ServerBossEvent bar = last(ClientboundBossEventPacket.class).bar();
        assertTrue(bar.getName().getString().matches("event.minecraft.raid - Wave 1/5 - .*raiders_remaining"));
        // The first wave had 4 raiders and 3 are left after one kill, so progress is 3 / 4 = 0.75.
        assertEquals(0.75f, bar.getProgress());
        assertTrue(wave.get(1).hasEffect(MobEffects.GLOWING));

        // Wave n holds 2 + 2n raiders, 4 to 12, hence 3 after the early kill and 12 + 2 = 14 at
        // the end.
        for (int n = 1; n <= 5; n++) {
            wave = raiders();
            // One of the first wave is dead already; the boss and its mount come with the last wave.
            assertEquals(n == 1 ? 3 : n == 5 ? 14 : 2 + 2 * n, wave.size());
            wave.forEach(this::kill);
            // 302 ticks after each cleared wave, the next is out or, after the fifth, victory is
            // shown.
            tick(302);
        }
        assertEquals("event.minecraft.raid.victory.full", title());
        assertEquals(List.of(Main.HOT_CHOCOLATE), level.getAllEntities().stream().filter(ItemEntity.class::isInstance)
                .map(drop -> BuiltInRegistries.ITEM.getKey(((ItemEntity) drop).getItem().getItem())).toList());
        tick(100);
        assertFalse(RaidManager.hasActiveRaidInDimension(level));
    }

    @ParameterizedTest
    @ValueSource(strings = {"abandoned", "timed out", "surrendered", "no henchmen"})
    void raidIsLost(String way) {
        raidNight(301);
        List<Mob> wave = raiders();
        switch (way) {
            case "abandoned" -> player.setPos(new Vec3(200, 64, 200));
            case "timed out" -> Config.TIMEOUT_MINUTES.set(1);
            case "surrendered" -> RaidManager.surrenderRaid(level);
            default -> RaidConfig.register("scguns:blaze_raid", new RaidConfig.RaidData("blaze_raid", 1, null,
                    new RaidConfig.Henchmen(List.of()), null));
        }
        // 1240 ticks run past the one-minute timeout (1200 ticks) set in the timed-out case.
        tick(1240);
        assertTrue(wave.stream().allMatch(Entity::isRemoved));
        // Only the abandoned case keeps the raid title as the last one; the others end on the
        // defeat title.
        assertEquals(way.equals("abandoned") ? "event.minecraft.raid" : "event.minecraft.raid.defeat.full", title());
    }

    @Test
    void missingRaiderLeavesTheWave() {
        // One raider moves off, its chunk is unloaded and the rest are discarded; after 5900 ticks
        // it alone is left, and 420 more bring 7, which fits wave 2's six plus the unloaded one.
        raidNight(301);
        List<Mob> wave = raiders();
        Mob away = wave.get(0);
        away.setPos(new Vec3(100, 64, 100));
        tick(10);
        level.unloadChunk(away.blockPosition());
        wave.subList(1, wave.size()).forEach(Entity::discard);
        tick(5900);
        assertEquals(List.of(away), raiders());
        tick(420);
        assertEquals(7, raiders().size());
    }

    @Test
    void scorchedGunsRaidRunsWhenDisabled() {
        Config.ENABLED.set(false);
        raidNight(0);
        // With wave raids disabled, the wave raid manager stays idle while Scorched Guns' own raid
        // runs.
        assertFalse(WaveRaidManager.get(level).hasActiveRaid());
        assertTrue(RaidManager.hasActiveRaidInDimension(level));
        assertEquals(3, level.getAllEntities().size()); // the player, the boss and its mount
    }

    @Test
    void noSecondRaidWhileOneRuns() {
        SCGUNS.minDaysBetweenRaids.set(0);
        raidNight(0);
        RaidManager.get(level).startRaidFromPlayer(RaidConfig.getRaidById("scguns:blaze_raid"), level, player);
        ClientboundSystemChatPacket refusal = last(ClientboundSystemChatPacket.class);
        assertTrue(refusal.overlay());
        assertEquals("A raid is already underway!", refusal.content().getString());
        assertEquals(ChatFormatting.RED, ((MutableComponent) refusal.content()).getStyle());
        // At the next dusk, a day of 24000 ticks later, no raid gets scheduled while one runs.
        level.setDayTime(24000 + 11999);
        tick(1);
        assertNull(RaidSaveData.get(level).getScheduledRaid(level.dimension().location()));
    }

    @Test
    void duskWarningOnlyWhenAllowed() {
        SCGUNS.minDaysBetweenRaids.set(0);
        // Counts are cumulative: 0 after day 0 with the warning off, 1 after day 1 with it on, and
        // 2 after day 2, where wave raids are disabled and the message comes anyway.
        for (int day = 0; day < 3; day++) {
            Config.DUSK_WARNING.set(day == 1);
            Config.ENABLED.set(day != 2);
            level.setDayTime(day * 24000L + 11999);
            tick(1);
            assertEquals(day, sent(ClientboundSystemChatPacket.class).stream()
                    .filter(m -> m.content().getString().equals("The air reeks of sulfur...")).count());
        }
    }

    @Test
    void raidersSpareEachOther() {
        // Three 1-point hits, from another raider, from itself and from the player, must leave 18
        // health, and targeting a fellow raider is turned back to the player.
        raidNight(301);
        Mob raider = raiders().get(0);
        Mob other = raiders().get(1);
        raider.hurt(new DamageSource(other), 1);
        raider.hurt(new DamageSource(raider), 1);
        raider.hurt(new DamageSource(player), 1);
        assertEquals(18, raider.getHealth());
        raider.setTarget(other);
        assertSame(player, raider.getTarget());
    }

    @Test
    void orphanedRaidersAreRefused() {
        Mob stray = new Mob(level);
        stray.addTag(WaveRaid.RAIDER_TAG);
        assertFalse(level.addFreshEntity(stray));
        raidNight(301);
        assertFalse(level.addFreshEntity(stray));
    }

    /** "slept", or the refusal on the action bar. */
    private String sleep(long dayTime) {
        level.setDayTime(dayTime);
        player.startSleepInBed(player.getRespawnPosition());
        return player.isSleeping() ? "slept" : last(ClientboundSystemChatPacket.class).content().getString();
    }

    @Test
    void bedsAreRefusedOnRaidNights() {
        level.setDayTime(6000);
        player.startSleepInBed(player.getRespawnPosition()); // by day the game refuses it, with no word of ours
        assertTrue(!player.isSleeping() && sent(ClientboundSystemChatPacket.class).isEmpty());
        // With all defaults and no raid rolled, 12600 gets the game's too-early refusal and 13100
        // is allowed.
        assertEquals("It's not dark enough to sleep yet.", sleep(12600));
        assertEquals("slept", sleep(13100));
        // Any one of these four changes makes 12600 sleepable, and resetSettings undoes it before
        // the next.
        for (Runnable allowed : List.<Runnable>of(() -> Config.ENABLED.set(false),
                () -> Config.BLOCK_SLEEP_ON_RAID_NIGHTS.set(false), () -> SCGUNS.raidsEnabled.set(false),
                () -> level.getGameRules().set(GameRules.RULE_DOMOBSPAWNING, false))) {
            allowed.run();
            assertEquals("slept", sleep(12600));
            resetSettings();
        }

        // After the dusk roll, 12600 gets the sulfur refusal instead, and during the raid 18100
        // gets the raid refusal.
        level.setDayTime(11999);
        tick(1);
        assertEquals("You can't rest now - the air reeks of sulfur...", sleep(12600));
        raidNight(0);
        assertEquals("You can't rest during a raid!", sleep(18100));
        RaidManager.surrenderRaid(level);
        tick(101);
        assertEquals("slept", sleep(24000 + 12600)); // a raid came too recently to roll another
    }

    @Test
    void raidSurvivesRestart() {
        raidNight(301);
        List<Mob> wave = raiders();
        kill(wave.get(0));
        server = server.restart();
        level = server.overworld();
        assertEquals(wave.subList(1, wave.size()), raiders());
        tick(20);
        ServerBossEvent bar = last(ClientboundBossEventPacket.class).bar();
        assertEquals(List.of(player), List.copyOf(bar.getPlayers()));
        assertTrue(bar.getName().getString().contains("Wave 1/5"));
        raiders().forEach(this::kill);
        tick(302);
        // Wave 2 holds 2 + 2 * 2 = 6 raiders.
        assertEquals(6, raiders().size());

        RaidManager.surrenderRaid(level);
        server = server.restart();
        level = server.overworld();
        tick(1);
        RaidManager.get(level).startRaid(RaidConfig.getRaidById("scguns:blaze_raid"), level, player.position());
        assertTrue(WaveRaidManager.get(level).hasActiveRaid());
    }
}
