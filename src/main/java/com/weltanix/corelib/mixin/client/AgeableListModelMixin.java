/*
 * Hooks the start and end of each AgeableListModel render. When the shared ActivePlayerRenderState
 * is active for that model instance, it posts a begin event on the Forge bus before drawing and a
 * finish event after it. A listener that cancels the begin event skips the model's drawing.
 */
package com.weltanix.corelib.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.weltanix.corelib.client.ActivePlayerRenderState;
import com.weltanix.corelib.hook.PlayerRenderBeginEvent;
import com.weltanix.corelib.hook.PlayerRenderFinishEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.AgeableListModel;
import net.minecraftforge.common.MinecraftForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AgeableListModel.class)
public class AgeableListModelMixin {

    /**
     * Runs before any vertices are written; cancellable is needed so ci.cancel() can abort the
     * whole call.
     */
    @Inject(method = "renderToBuffer(Lcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;IIFFFF)V",
            at = @At("HEAD"), cancellable = true)
    private void weltanix_corelib$onRenderPre(PoseStack poseStack, VertexConsumer vertexConsumer,
                                                 int packedLight, int packedOverlay,
                                                 float red, float green, float blue, float alpha,
                                                 CallbackInfo ci) {
        ActivePlayerRenderState state = ActivePlayerRenderState.current();

        // The cast through Object is needed because the mixin class is not an AgeableListModel at
        // compile time; at runtime it is the model being rendered.
        AgeableListModel<?> self = (AgeableListModel<?>) (Object) this;

        if (state.isActiveFor(self)) {
            float partialTick = Minecraft.getInstance().getPartialTick();
            PlayerRenderBeginEvent event = new PlayerRenderBeginEvent(
                    state.player(), poseStack,
                    vertexConsumer, null,
                    partialTick,
                    state.model(),
                    packedLight);
            // post returns true when a listener cancelled the event, and the model is then not
            // drawn. The method returns from here, so the RETURN hook below does not run and no
            // finish event follows.
            if (MinecraftForge.EVENT_BUS.post(event)) {
                ci.cancel();
            }
        }
    }

    /**
     * Fires after normal completion and passes the same state, light value and partial tick source
     * as the begin hook; it cannot cancel anything.
     */
    @Inject(method = "renderToBuffer(Lcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;IIFFFF)V",
            at = @At("RETURN"))
    private void weltanix_corelib$onRenderPost(PoseStack poseStack, VertexConsumer vertexConsumer,
                                                 int packedLight, int packedOverlay,
                                                 float red, float green, float blue, float alpha,
                                                 CallbackInfo ci) {
        ActivePlayerRenderState state = ActivePlayerRenderState.current();

        AgeableListModel<?> self = (AgeableListModel<?>) (Object) this;

        if (state.isActiveFor(self)) {
            float partialTick = Minecraft.getInstance().getPartialTick();
            MinecraftForge.EVENT_BUS.post(new PlayerRenderFinishEvent(
                    state.player(), poseStack, null,
                    partialTick,
                    state.model(),
                    packedLight));
        }
    }
}
