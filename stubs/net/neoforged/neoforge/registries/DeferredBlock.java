// Stand-in for NeoForge's deferred block.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public record DeferredBlock<T extends Block>(ResourceLocation id) implements Supplier<T>, ItemLike {
    @SuppressWarnings("unchecked")
    @Override
    public T get() { return (T) BuiltInRegistries.BLOCK.get(id); }

    @Override
    public Item asItem() { return get().asItem(); }
}
