// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks (air only).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {

    private Blocks() {}

    public static final Block AIR = new Block(BlockBehaviour.Properties.of().replaceable().noOcclusion());
}
