// Stand-in for Minecraft's players.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    protected Player(Level level) { super(level); }

    public abstract boolean isCreative();

    public abstract void displayClientMessage(Component message, boolean actionBar);

    /**
     * Minecraft's enum has more values than these two.
     */
    public enum BedSleepingProblem { NOT_POSSIBLE_NOW, OTHER_PROBLEM }
}
