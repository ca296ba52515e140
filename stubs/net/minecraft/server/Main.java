// Stand-in for Minecraft's dedicated server main.
package net.minecraft.server;

import cn.mlus.thirst.Thirst;
import cn.mlus.thirst.api.ThirstHelper;

import com.brarotro.compat.RumbleCompat;
import com.createfood.CreateFood;
import com.skylark.surfacesamples.SurfaceSamples;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

import top.ribs.scguns.ScorchedGuns;
import top.ribs.scguns.config.RaidConfig;

public final class Main {
    public static final ResourceLocation BOSS_LOOT = ResourceLocation.fromNamespaceAndPath("scguns", "raid/blaze_boss");
    public static final ResourceLocation HOT_CHOCOLATE = ResourceLocation.fromNamespaceAndPath("createfood", "hot_chocolate_bottle");

    private Main() {}

    /**
     * Here args[0] is a tick count; Minecraft's server main parses command-line options and runs
     * until stopped.
     */
    public static void main(String[] args) {
        MinecraftServer server = start();
        for (int i = Integer.parseInt(args[0]); i > 0; i--) {
            server.tickServer();
        }
    }

    /** Loads the mods once; a new server with the pack's raid and drink values, and a player with a bed nearby. */
    public static MinecraftServer start() {
        ModLoader.load(RumbleCompat.class, CreateFood.class, Thirst.class, SurfaceSamples.class, ScorchedGuns.class);
        EntityType<Mob> mob = new EntityType<>(Mob::new);
        RaidConfig.register("scguns:blaze_raid", new RaidConfig.RaidData("blaze_raid", 1,
                new RaidConfig.SpawnConditions("The Blaze Legion marches on your home!"),
                new RaidConfig.Henchmen(List.of(new RaidConfig.HenchmanType(mob, 1))),
                new RaidConfig.Boss(mob, mob, BOSS_LOOT)));
        BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals("createfood"))
                .forEach(id -> ThirstHelper.addDrink(BuiltInRegistries.ITEM.get(id), 6, 8));
        MinecraftServer server = new MinecraftServer();
        server.reloadableRegistries().lootTables().put(ResourceKey.create(Registries.LOOT_TABLE, BOSS_LOOT),
                new LootTable(List.of(new ItemStack(BuiltInRegistries.ITEM.get(HOT_CHOCOLATE)))));
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(level, "Steve");
        player.setPos(new Vec3(0.5, ServerLevel.FLOOR, 0.5));
        player.setRespawnPosition(Level.OVERWORLD, new BlockPos(6, ServerLevel.FLOOR, 6));
        level.addFreshEntity(player);
        return server;
    }
}
