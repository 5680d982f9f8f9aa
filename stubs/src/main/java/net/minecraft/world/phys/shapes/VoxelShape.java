// Stand-in for Minecraft's net.minecraft.world.phys.shapes.VoxelShape (a box).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public class VoxelShape {

    public VoxelShape(AABB bounds) {
    }
}
