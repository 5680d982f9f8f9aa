// Stand-in for Minecraft's net.minecraft.client.Camera: the entity it follows and its position.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {

    private Entity entity;
    private Vec3 position = new Vec3(0, 0, 0);

    /** Follows the entity from its position, as the host's setup does before a frame. */
    public void setup(Entity entity) {
        this.entity = entity;
        // Current position, not interpolated by the partial tick as Minecraft's is.
        this.position = new Vec3(entity.getX(), entity.getY(), entity.getZ());
    }

    public Entity getEntity() {
        return entity;
    }

    public Vec3 getPosition() {
        return position;
    }
}
