// Stand-in for Minecraft's items.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item GLASS_BOTTLE = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.withDefaultNamespace("glass_bottle"), new Item(new Item.Properties()));

    private Items() {}
}
