// Stand-in for Minecraft's net.minecraft.world.phys.shapes.VoxelShape (a box).
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public class VoxelShape {

    private final AABB bounds;

    public VoxelShape(AABB bounds) {
        this.bounds = bounds;
    }

    /** How far the moving box can go along the axis, up to the desired offset, before it meets this box. */
    public double collide(Direction.Axis axis, AABB moving, double desired) {
        for (Direction.Axis other : Direction.Axis.values()) {
            if (other != axis && (moving.max(other) <= bounds.min(other) || moving.min(other) >= bounds.max(other))) return desired;
        }
        if (desired > 0 && moving.max(axis) <= bounds.min(axis)) return Math.min(desired, bounds.min(axis) - moving.max(axis));
        if (desired < 0 && moving.min(axis) >= bounds.max(axis)) return Math.max(desired, bounds.max(axis) - moving.min(axis));
        return desired;
    }
}
