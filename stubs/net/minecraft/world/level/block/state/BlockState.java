// Stand-in for Minecraft's block states: one per block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public record BlockState(Block block) {
    /**
     * Any colliding block counts as sturdy on every face here.
     */
    public boolean isFaceSturdy(Level level, BlockPos pos, Direction face) { return block.properties.hasCollision; }

    public VoxelShape getCollisionShape(Level level, BlockPos pos) {
        return new VoxelShape(!block.properties.hasCollision);
    }

    public FluidState getFluidState() { return new FluidState(true); }
}
