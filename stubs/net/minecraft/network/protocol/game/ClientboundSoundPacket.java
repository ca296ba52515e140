// Stand-in for Minecraft's clientbound packet of that name.
package net.minecraft.network.protocol.game;

import net.minecraft.sounds.*;

public record ClientboundSoundPacket(SoundEvent sound, SoundSource source, float volume, float pitch) {
}
