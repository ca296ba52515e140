// Stand-in for Minecraft's sound events.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final Holder.Reference<SoundEvent> RAID_HORN =
            new Holder.Reference<>(new SoundEvent(ResourceLocation.withDefaultNamespace("event.raid.horn")));

    private SoundEvents() {}
}
