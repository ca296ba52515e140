// Stand-in for a player's connection.
package net.minecraft.server.network;

import com.mojang.logging.LogUtils;

import java.util.*;

import org.slf4j.Logger;

public class ServerGamePacketListenerImpl {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final List<Object> sent = new ArrayList<>();
    private final String playerName;

    public ServerGamePacketListenerImpl(String playerName) { this.playerName = playerName; }

    /**
     * Packets are only recorded and logged here, not sent.
     */
    public void send(Object packet) {
        sent.add(packet);
        LOGGER.info("{} <- {}", playerName, packet);
    }

    public List<Object> sent() { return sent; }
}
