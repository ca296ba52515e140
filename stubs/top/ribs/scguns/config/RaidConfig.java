// Replacement for Scorched Guns' raid definitions (its data pack's raids, defined here by the start and tests).
package top.ribs.scguns.config;

import java.util.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;

public final class RaidConfig {
    private static final Map<String, RaidData> RAIDS = new LinkedHashMap<>();

    private RaidConfig() {}
    public static void register(String id, RaidData raid) { RAIDS.put(id, raid); }
    public static List<RaidData> getRaids() { return List.copyOf(RAIDS.values()); }
    public static RaidData getRaidById(String id) { return RAIDS.get(id); }

    public static RaidData getRaidByRaidId(String raidId) {
        return RAIDS.values().stream().filter(raid -> raid.raidId().equals(raidId)).findFirst().orElse(null);
    }

    public record RaidData(String raidId, int raidLevel, SpawnConditions spawnConditions, Henchmen henchmen, Boss boss) {
    }

    public record SpawnConditions(String announcementMessage) {
    }

    public record HenchmanType(EntityType<?> entity, int weight) {
    }

    public record Henchmen(List<HenchmanType> types) {
        public HenchmanType selectRandomType(RandomSource random) {
            int roll = random.nextInt(types.stream().mapToInt(HenchmanType::weight).sum());
            for (HenchmanType type : types) {
                roll -= type.weight();
                if (roll < 0) {
                    return type;
                }
            }
            throw new IllegalStateException("no henchman types");
        }
    }

    public record Boss(EntityType<?> entity, EntityType<?> mount, ResourceLocation specialLootTable) {
    }
}
