/*
 * Creates two sample blocks and their block items in deferred registers keyed by the RumbleCompat
 * mod id, then adds both to the natural blocks creative tab. The static fields queue the entries
 * when the class loads. register() must then attach both registers to the mod bus during mod
 * construction, before registration runs, as RumbleCompat does.
 */
package com.brarotro.compat;

import com.skylark.surfacesamples.block.custom.SampleBlock;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers the two pack-added ore samples (see SampleBlock) and their creative-tab entries.
 */
final class OreSamples {

    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(RumbleCompat.MOD_ID);
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(RumbleCompat.MOD_ID);

    static final DeferredBlock<Block> ANTHRALITE = sample("anthralite_ore_sample");
    static final DeferredBlock<Block> LEAD = sample("lead_ore_sample");

    private OreSamples() {}

    private static DeferredBlock<Block> sample(String name) {
        // Strength 0.1 makes the block break almost instantly. noOcclusion stops it from hiding
        // the faces of neighbouring blocks.
        DeferredBlock<Block> block = BLOCKS.register(name, () -> new SampleBlock(
                BlockBehaviour.Properties.of()
                        .strength(0.1F)
                        .sound(SoundType.TUFF)
                        .noOcclusion()));
        // The item supplier calls block.get() only when items are registered, after blocks, so it
        // resolves to the registered block. Both entries share one name.
        ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
        return block;
    }

    static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        modBus.addListener(OreSamples::addToCreativeTab);
    }

    private static void addToCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // Every other tab's build event passes through without changes.
        if (event.getTabKey() == CreativeModeTabs.NATURAL_BLOCKS) {
            event.accept(ANTHRALITE);
            event.accept(LEAD);
        }
    }
}
