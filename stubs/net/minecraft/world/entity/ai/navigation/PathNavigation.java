// Stand-in for Minecraft's path navigation: nothing walks here.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private BlockPos targetPos;

    public boolean moveTo(double x, double y, double z, double speed) {
        targetPos = BlockPos.containing(new Vec3(x, y, z));
        return true;
    }

    /**
     * Never true again after moveTo, as nothing moves.
     */
    public boolean isDone() { return targetPos == null; }
}
