// Stand-in for Minecraft's chat components.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent literal(String text) { return new MutableComponent(text); }

    /** The arguments are not kept: text shows as the key. */
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key); }
    static MutableComponent empty() { return literal(""); }

    String getString();

    MutableComponent copy();
}
