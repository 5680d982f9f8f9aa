// Stand-in for Minecraft's net.minecraft.client.renderer.entity.LivingEntityRenderer (a mixin target).
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M> {

    protected M model;

    public M getModel() {
        return model;
    }
}
