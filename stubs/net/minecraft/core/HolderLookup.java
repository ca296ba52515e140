// Stand-in for Minecraft's registry lookups (nothing here reads them).
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
