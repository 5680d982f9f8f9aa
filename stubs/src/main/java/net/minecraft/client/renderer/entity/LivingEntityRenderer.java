// Stand-in for Minecraft's net.minecraft.client.renderer.entity.LivingEntityRenderer (a mixin
// target): poses the model, draws it, then its layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> {

    protected M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    public M getModel() {
        return model;
    }

    public final boolean addLayer(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }

    public void render(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        model.riding = entity.isPassenger() && entity.getVehicle() != null && entity.getVehicle().shouldRiderSit();
        // Zero limb swing, head yaw and pitch are passed here, where Minecraft computes them from
        // movement and rotation.
        model.setupAnim(entity, 0f, 0f, partialTicks, 0f, 0f);
        // Always solid and untextured here, unlike Minecraft's texture-based choice.
        model.renderToBuffer(poseStack, buffer.getBuffer(RenderType.solid()), packedLight, OverlayTexture.NO_OVERLAY, -1);
        for (RenderLayer<T, M> layer : layers) {
            layer.render(poseStack, buffer, packedLight, entity, 0f, 0f, partialTicks, partialTicks, 0f, 0f);
        }
        poseStack.popPose();
    }
}
