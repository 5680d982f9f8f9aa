/*
 * Event carrying an entity, its level and a query box, into which handlers add extra collision
 * shapes. Whoever posts it can then read the collected shapes back with getShapes, or test
 * hasShapes.
 */
package com.weltanix.corelib.hook;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.bus.api.Event;

public class EntityCollisionShapesEvent extends Event {

    private final Entity entity;
    private final Level level;
    private final AABB area;
    /**
     * Starts empty for each event. addShape appends in handler order and keeps duplicates.
     */
    private final List<VoxelShape> shapes = new ArrayList<>();

    public EntityCollisionShapesEvent(Entity entity, Level level, AABB area) {
        this.entity = entity;
        this.level = level;
        this.area = area;
    }

    public Entity getEntity() {
        return entity;
    }

    public Level getLevel() {
        return level;
    }

    public AABB getArea() {
        return area;
    }

    public void addShape(VoxelShape shape) {
        shapes.add(shape);
    }

    /**
     * Returns the live list, not a copy, so callers can change the shapes it holds.
     */
    public List<VoxelShape> getShapes() {
        return shapes;
    }

    public boolean hasShapes() {
        return !shapes.isEmpty();
    }
}
