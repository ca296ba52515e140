// Stand-in for Minecraft's boss bar: name and progress.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    private Component name;
    private float progress = 1.0f;

    /**
     * The game's constructor also takes an id, a colour and an overlay.
     */
    protected BossEvent(Component name) { this.name = name; }
    public Component getName() { return name; }
    public void setName(Component name) { this.name = name; }
    public float getProgress() { return progress; }
    public void setProgress(float progress) { this.progress = progress; }
    @Override
    public String toString() { return name.getString(); }
    public enum BossBarColor { RED }
    public enum BossBarOverlay { NOTCHED_10 }
}
