/*
 * Cancellable event posted by LimbModelMixin at the start of the player model's renderToBuffer,
 * carrying what that call received plus the player. Handlers can draw extra geometry into the same
 * vertex consumer, or cancel the event so that the model body and the finish event are skipped.
 */
package com.weltanix.corelib.hook;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public final class PlayerRenderBeginEvent extends Event implements ICancellableEvent {

    private final Player player;
    private final PoseStack poseStack;
    /**
     * The consumer the model is about to draw into. Extra geometry written here shares the model's
     * pose and render type.
     */
    private final VertexConsumer vertices;
    /**
     * May be null: LimbModelMixin passes null because renderToBuffer receives no buffer source.
     */
    private final MultiBufferSource bufferSource;
    private final float partialTick;
    private final PlayerModel<?> model;
    /**
     * The packed light that renderToBuffer received.
     */
    private final int light;

    public PlayerRenderBeginEvent(
            Player player,
            PoseStack poseStack,
            VertexConsumer vertices,
            MultiBufferSource bufferSource,
            float partialTick,
            PlayerModel<?> model,
            int light
    ) {
        this.player = player;
        this.poseStack = poseStack;
        this.vertices = vertices;
        this.bufferSource = bufferSource;
        this.partialTick = partialTick;
        this.model = model;
        this.light = light;
    }

    public Player player() {
        return player;
    }

    public PoseStack poseStack() {
        return poseStack;
    }

    public VertexConsumer vertices() {
        return vertices;
    }

    public MultiBufferSource bufferSource() {
        return bufferSource;
    }

    public float partialTick() {
        return partialTick;
    }

    public PlayerModel<?> model() {
        return model;
    }

    public int light() {
        return light;
    }
}
