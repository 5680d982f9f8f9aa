package com.weltanix.corelib.multiblock.block;

import net.minecraft.world.level.block.SlabBlock;

/**
 * Slab do {@code multiblock_casing} ({@code slab_multiblock}), um bloco de construção do corelib.
 */
public class CasingSlabBlock extends SlabBlock {

    /**
     * No behaviour beyond SlabBlock; the properties pass straight through.
     */
    public CasingSlabBlock(Properties properties) {
        super(properties);
    }
}
