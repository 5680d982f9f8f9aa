// Stand-in for Minecraft's net.minecraft.client.model.EntityModel: an entity's pose set-up and draw.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.entity.Entity;

/**
 * Lacks Minecraft's young flag, attackTime and prepareMobModel.
 */
public abstract class EntityModel<T extends Entity> {

    public boolean riding;

    public abstract void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch);

    public abstract void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color);
}
