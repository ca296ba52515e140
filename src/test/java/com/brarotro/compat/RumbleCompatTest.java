/*
 * Checks, on a server from Main.start(), that each compat takes effect: config registration, ore
 * sample blocks with items, tab entries and names, createfood drinks rewritten to give thirst
 * only, changed water purity while enabled, and the invoker mixin on Scorched Guns' raid manager.
 * Tests share the registries, the overworld and its first player.
 */
package com.brarotro.compat;

import static org.junit.jupiter.api.Assertions.*;

import cn.mlus.thirst.content.purity.WaterPurity;
import cn.mlus.thirst.content.registry.ThirstComponent;
import cn.mlus.thirst.content.thirst.PlayerThirst;
import cn.mlus.thirst.foundation.common.capability.ModAttachment;

import com.brarotro.scgunswaveraids.Config;
import com.brarotro.scgunswaveraids.mixin.RaidManagerInvoker;
import com.skylark.surfacesamples.block.custom.SampleBlock;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.*;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.fluids.FluidStack;

import org.junit.jupiter.api.Test;

import top.ribs.scguns.entity.raid.RaidManager;

/** The compats as the loader wires them up, with Create Food, Thirst, Surface Samples and Scorched Guns loaded. */
class RumbleCompatTest {
    private final MinecraftServer server = Main.start();

    @Test
    void startWiresUpEachCompat() {
        // Looked up by RumbleCompat.MOD_ID but filed as scgunswaveraids-common.toml, so the spec
        // must sit on this container under that name.
        assertSame(Config.SPEC, ModList.get().getModContainerById(RumbleCompat.MOD_ID).orElseThrow()
                .getConfigs().get("scgunswaveraids-common.toml"));
        assertTrue(BuiltInRegistries.BLOCK.containsKey(id("anthralite_ore_sample")));
        assertEquals(0, food(Main.HOT_CHOCOLATE).nutrition());
        assertInstanceOf(RaidManagerInvoker.class, RaidManager.get(server.overworld()));
    }

    @Test
    void createFoodDrinksAreThirstOnly() {
        // The stubbed Create Food registers its drinks with nutrition 6, saturation 0.6 and
        // canAlwaysEat false, so only rewritten items pass this filter.
        long drinks = BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals("createfood"))
                .map(RumbleCompatTest::food)
                .filter(food -> food.nutrition() == 0 && food.saturation() == 0 && food.canAlwaysEat()
                        && food.eatSeconds() == 1.6F && food.usingConvertsTo().orElseThrow().getItem() == Items.GLASS_BOTTLE)
                .count();
        // Compares counts only; the stub registers 32 drinks.
        assertEquals(CreateFoodDrinks.DRINKS.size(), drinks);
    }

    @Test
    void drinkingACreateFoodDrinkQuenchesThirst() {
        ServerPlayer player = server.overworld().getPlayers(p -> true).get(0);
        PlayerThirst thirst = player.getData(ModAttachment.PLAYER_THIRST);
        // setThirst caps quenched at the new thirst; the default 5 stays 5.
        thirst.setThirst(10);
        ItemStack drink = new ItemStack(BuiltInRegistries.ITEM.get(Main.HOT_CHOCOLATE));
        player.completeUsingItem(drink);
        // These fit PlayerThirst.drink with 6 thirst and 8 quenched: min(10 + 6, 20) = 16, then
        // min(5 + 8, 16) = 13.
        assertEquals(16, thirst.getThirst());
        assertEquals(13, thirst.getQuenched());
        // Capped: min(16 + 6, 20) = 20, and quenched min(13 + 8, 20) = 20.
        player.completeUsingItem(drink);
        assertEquals(20, thirst.getThirst());
        assertEquals(20, thirst.getQuenched());

        // Neither a plain glass bottle nor a drink finished by a Mob may change the player's
        // thirst.
        thirst.setThirst(10);
        player.completeUsingItem(new ItemStack(Items.GLASS_BOTTLE));
        new Mob(server.overworld()).completeUsingItem(drink);
        assertEquals(10, thirst.getThirst());
    }

    @Test
    void waterPurityIsSetDirectlyWhileEnabled() {
        ItemStack stack = new ItemStack(Items.GLASS_BOTTLE);
        FluidStack fluid = new FluidStack();
        assertSame(stack, WaterPurity.addPurity(stack, 2));
        assertEquals(2, stack.get(ThirstComponent.PURITY));
        // The stub's addPurity ignores values outside 0 to 3 and would leave 2, so the 3 expected
        // after 7, and after -1 on the fluid, shows changed behaviour while purity is enabled.
        WaterPurity.addPurity(stack, 7);
        assertEquals(3, stack.get(ThirstComponent.PURITY));
        assertSame(fluid, WaterPurity.addPurity(fluid, -1));
        assertEquals(3, fluid.get(ThirstComponent.PURITY));

        // Switched off, the stub's range rule shows: 1 is set, 7 is ignored. ENABLED is static,
        // hence the finally.
        WaterPurity.ENABLED.set(false);
        try {
            WaterPurity.addPurity(stack, 1);
            WaterPurity.addPurity(stack, 7);
            assertEquals(1, stack.get(ThirstComponent.PURITY));
        } finally {
            WaterPurity.ENABLED.set(true);
        }
    }

    @Test
    void oreSamplesAreRegisteredListedAndNamed() throws Exception {
        // A missing file gives a null stream and a NullPointerException.
        String lang = new String(getClass().getResourceAsStream("/assets/rumblecompat/lang/en_us.json").readAllBytes());
        var tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(CreativeModeTabs.NATURAL_BLOCKS.location()).getDisplayItems();
        for (String name : new String[] {"anthralite_ore_sample", "lead_ore_sample"}) {
            var block = BuiltInRegistries.BLOCK.get(id(name));
            assertInstanceOf(SampleBlock.class, block);
            assertSame(block, ((BlockItem) BuiltInRegistries.ITEM.get(id(name))).getBlock());
            assertTrue(tab.stream().anyMatch(stack -> stack.getItem() == block.asItem()));
            assertTrue(lang.contains("\"block.rumblecompat." + name + "\""));
        }
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(RumbleCompat.MOD_ID, path);
    }

    private static FoodProperties food(ResourceLocation item) {
        return BuiltInRegistries.ITEM.get(item).components().get(DataComponents.FOOD);
    }
}
