/*
 * Replaces the ItemInHandRenderer.renderItem call inside ItemInHandLayer.renderArmWithItem with
 * HeldItemRenderHook.intercept, handing over the renderer and every argument unchanged. The hook
 * decides whether and when the real draw happens; the held-item test shows a Before event ahead of
 * each draw and an After event following it, and a cancelled Before skips both the draw and After.
 */
package com.weltanix.corelib.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.weltanix.corelib.hook.HeldItemRenderHook;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(ItemInHandLayer.class)
public class ItemInHandLayerMixin {

    /**
     * Routes the held-item render through HeldItemRenderHook, which fires the Before and After
     * events around it.
     */
    @Redirect(
            method = "renderArmWithItem",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/ItemInHandRenderer;renderItem(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemDisplayContext;ZLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V"
            )
    )
    private void weltanix_corelib$renderHeldItem(
            ItemInHandRenderer renderer,
            LivingEntity entity,
            ItemStack stack,
            ItemDisplayContext displayContext,
            boolean leftHanded,
            PoseStack poseStack,
            MultiBufferSource buffers,
            int light
    ) {
        // The renderer comes first because a redirect of an instance call receives the call's
        // receiver ahead of its parameters.
        HeldItemRenderHook.intercept(renderer, entity, stack, displayContext, leftHanded, poseStack, buffers, light);
    }
}
