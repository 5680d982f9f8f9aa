/*
 * Redirects the call in Entity.collide that fetches entity collision shapes, so that after the
 * level's own list is fetched an EntityCollisionShapesEvent is posted for the same entity, level
 * and area. Shapes that listeners add are appended to the level's shapes, and collide moves
 * against the joined list; with no added shapes the level's list goes back as it came.
 */
package com.weltanix.corelib.mixin;

import com.weltanix.corelib.hook.EntityCollisionShapesEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.NeoForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(Entity.class)
public class EntityMixin {

    /**
     * Joins the shapes that EntityCollisionShapesEvent listeners add to the entity collisions
     * that collide() moves against.
     */
    @Redirect(
            method = "collide",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/Level;getEntityCollisions(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/phys/AABB;)Ljava/util/List;"
            )
    )
    private List<VoxelShape> weltanix_corelib$collectCollisions(Level level, Entity entity, AABB area) {
        List<VoxelShape> shapes = level.getEntityCollisions(entity, area);
        EntityCollisionShapesEvent event = NeoForge.EVENT_BUS.post(new EntityCollisionShapesEvent(entity, level, area));
        if (!event.hasShapes()) {
            return shapes;
        }
        // Copied into a new list so the level's own list is left as it was returned.
        List<VoxelShape> joined = new ArrayList<>(shapes);
        joined.addAll(event.getShapes());
        return joined;
    }
}
