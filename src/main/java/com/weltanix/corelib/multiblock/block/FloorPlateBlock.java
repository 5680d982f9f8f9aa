package com.weltanix.corelib.multiblock.block;

import net.minecraft.world.level.block.Block;

/**
 * Placa de chão do elevador ({@code lift_floor}), um bloco de construção do corelib.
 */
public class FloorPlateBlock extends Block {

    /**
     * No behaviour beyond Block; the properties pass straight through.
     */
    public FloorPlateBlock(Properties properties) {
        super(properties);
    }
}
