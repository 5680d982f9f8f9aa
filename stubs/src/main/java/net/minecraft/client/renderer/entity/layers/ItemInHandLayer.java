// Stand-in for Minecraft's net.minecraft.client.renderer.entity.layers.ItemInHandLayer (a mixin
// target): renders the main-hand item in the right arm and the off-hand item in the left.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {

    private final ItemInHandRenderer itemInHandRenderer;

    public ItemInHandLayer(ItemInHandRenderer itemInHandRenderer) {
        this.itemInHandRenderer = itemInHandRenderer;
    }

    /**
     * The main-hand item always goes in the right arm here, while Minecraft swaps hands for a
     * left-handed entity.
     */
    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing,
            float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        renderArmWithItem(entity, entity.getMainHandItem(), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, HumanoidArm.RIGHT,
                poseStack, buffer, packedLight);
        renderArmWithItem(entity, entity.getOffhandItem(), ItemDisplayContext.THIRD_PERSON_LEFT_HAND, HumanoidArm.LEFT,
                poseStack, buffer, packedLight);
    }

    /**
     * Skips the arm translation and rotation that Minecraft applies before drawing the item.
     */
    protected void renderArmWithItem(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, HumanoidArm arm,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (stack.isEmpty()) return;
        poseStack.pushPose();
        itemInHandRenderer.renderItem(entity, stack, displayContext, arm == HumanoidArm.LEFT, poseStack, buffer, packedLight);
        poseStack.popPose();
    }
}
