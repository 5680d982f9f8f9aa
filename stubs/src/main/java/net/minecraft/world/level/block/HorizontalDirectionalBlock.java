// Stand-in for Minecraft's net.minecraft.world.level.block.HorizontalDirectionalBlock: FACING,
// north by default.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public abstract class HorizontalDirectionalBlock extends Block {

    public static final DirectionProperty FACING =
            DirectionProperty.create("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);

    protected HorizontalDirectionalBlock(Properties properties) {
        super(properties);
        // Minecraft leaves this to subclasses; here all start facing north.
        registerDefaultState(new BlockState(this, Map.of(FACING, Direction.NORTH)));
    }
}
