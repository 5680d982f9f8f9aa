/*
 * Injects into AgeableListModel.renderToBuffer at its head and at its return. For the model
 * instance of the player being rendered, as tracked by ActivePlayerRenderState, it posts
 * PlayerRenderBeginEvent and PlayerRenderFinishEvent around the model's drawing. Every other model
 * returns early from both injections and is drawn unchanged. Both events get a null buffer source
 * and a partial tick read from the client timer.
 */
package com.weltanix.corelib.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.weltanix.corelib.client.ActivePlayerRenderState;
import com.weltanix.corelib.hook.PlayerRenderBeginEvent;
import com.weltanix.corelib.hook.PlayerRenderFinishEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.AgeableListModel;
import net.neoforged.neoforge.common.NeoForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Targets every AgeableListModel, not only player models, which is why each injection must filter
 * by instance.
 */
@Mixin(AgeableListModel.class)
public class LimbModelMixin {

    /**
     * The three int parameters are light, overlay and packed color, matching the handler's
     * parameters. cancellable = true is what allows ci.cancel() below.
     */
    @Inject(
            method = "renderToBuffer(Lcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;III)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void weltanix_corelib$onRenderPre(
            PoseStack poseStack,
            VertexConsumer vertexConsumer,
            int packedLight,
            int packedOverlay,
            int color,
            CallbackInfo ci
    ) {
        ActivePlayerRenderState state = ActivePlayerRenderState.current();
        // The cast goes through Object because the mixin class is not an AgeableListModel at
        // compile time; at runtime this is the target model.
        AgeableListModel<?> self = (AgeableListModel<?>) (Object) this;
        // Only fire for the model of the player currently being rendered
        if (!state.isActiveFor(self)) {
            return;
        }
        float partialTick = Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(false);
        // Passes null for the buffer source, since renderToBuffer has only a vertex consumer.
        PlayerRenderBeginEvent event = new PlayerRenderBeginEvent(
                state.player(),
                poseStack,
                vertexConsumer,
                null,
                partialTick,
                state.model(),
                packedLight
        );
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) {
            // Cancelling at HEAD returns before the model body, so the RETURN injection does not
            // run and no finish event follows a cancelled render.
            ci.cancel();
        }
    }

    @Inject(
            method = "renderToBuffer(Lcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;III)V",
            at = @At("RETURN")
    )
    private void weltanix_corelib$onRenderPost(
            PoseStack poseStack,
            VertexConsumer vertexConsumer,
            int packedLight,
            int packedOverlay,
            int color,
            CallbackInfo ci
    ) {
        ActivePlayerRenderState state = ActivePlayerRenderState.current();
        AgeableListModel<?> self = (AgeableListModel<?>) (Object) this;
        // Same filter as the head injection, so only the tracked player's model gets a finish
        // event.
        if (!state.isActiveFor(self)) {
            return;
        }
        float partialTick = Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(false);
        NeoForge.EVENT_BUS.post(new PlayerRenderFinishEvent(
                state.player(),
                poseStack,
                null,
                partialTick,
                state.model(),
                packedLight
        ));
    }
}
