// Replacement for Surface Samples' sample block.
package com.skylark.surfacesamples.block.custom;

import net.minecraft.world.level.block.Block;

public class SampleBlock extends Block {
    public SampleBlock(Properties properties) { super(properties); }
}
