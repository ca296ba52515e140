// Stand-in for Minecraft's block behaviour.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public static class Properties {
        boolean hasCollision = true;

        public static Properties of() { return new Properties(); }

        /** Hardness, sound and occlusion are not modelled here. */
        public Properties strength(float strength) { return this; }
        public Properties sound(SoundType sound) { return this; }
        public Properties noOcclusion() { return this; }

        /**
         * Minecraft's also turns off occlusion.
         */
        public Properties noCollission() {
            hasCollision = false;
            return this;
        }
    }
}
