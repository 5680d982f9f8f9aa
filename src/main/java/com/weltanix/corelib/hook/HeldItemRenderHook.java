/*
 * Wraps a held-item draw in a pair of events. intercept posts a cancellable Before and returns at
 * once if it was cancelled. Otherwise it calls renderer.renderItem with its own arguments and then
 * posts After. Both events get the same values, plus the partial tick read once from the client
 * timer and OverlayTexture.NO_OVERLAY as the overlay.
 */
package com.weltanix.corelib.hook;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;

public final class HeldItemRenderHook {

    private HeldItemRenderHook() {}

    public static void intercept(
            ItemInHandRenderer renderer,
            LivingEntity entity,
            ItemStack stack,
            ItemDisplayContext displayContext,
            boolean leftHanded,
            PoseStack poseStack,
            MultiBufferSource buffers,
            int light
    ) {
        float partial = Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(false);
        // The events report an arm, while renderItem still takes the boolean: true maps to LEFT
        // and false to RIGHT.
        HumanoidArm arm = leftHanded ? HumanoidArm.LEFT : HumanoidArm.RIGHT;

        HeldItemRenderEvent.Before before = NeoForge.EVENT_BUS.post(
                new HeldItemRenderEvent.Before(
                        entity,
                        stack,
                        displayContext,
                        poseStack,
                        buffers,
                        arm,
                        light,
                        OverlayTexture.NO_OVERLAY,
                        partial
                )
        );
        // A cancelled Before skips both the item render and the After event, so After handlers
        // never run for a suppressed item.
        if (before.isCanceled()) {
            return;
        }

        // Uses the arguments intercept received, not values read back from the event, so Before
        // handlers cannot change the stack or the display context.
        renderer.renderItem(entity, stack, displayContext, leftHanded, poseStack, buffers, light);

        NeoForge.EVENT_BUS.post(
                new HeldItemRenderEvent.After(
                        entity,
                        stack,
                        displayContext,
                        poseStack,
                        buffers,
                        arm,
                        light,
                        OverlayTexture.NO_OVERLAY,
                        partial
                )
        );
    }
}
