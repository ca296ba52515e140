// Stand-in for Minecraft's loot parameters (the stand-in tables read none).
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;

public final class LootParams {
    public static final class Builder {
        public Builder(ServerLevel level) {}
        public Builder withParameter(String param, Object value) { return this; }
        public LootParams create(String paramSet) { return new LootParams(); }
    }
}
