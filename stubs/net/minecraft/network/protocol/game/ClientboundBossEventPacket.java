// Stand-in for Minecraft's boss bar packet.
package net.minecraft.network.protocol.game;

import net.minecraft.server.level.ServerBossEvent;

/**
 * Holds the live bar, so a later read sees its current name and progress, not those at sending.
 * The game's packet carries no bar object.
 */
public record ClientboundBossEventPacket(ServerBossEvent bar) {
}
