/*
 * Non-cancellable event posted when the player model's renderToBuffer returns. It mirrors
 * PlayerRenderBeginEvent but has no vertex consumer, and it is not posted when that begin event
 * was cancelled.
 */
package com.weltanix.corelib.hook;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public final class PlayerRenderFinishEvent extends Event {

    private final Player player;
    private final PoseStack poseStack;
    /**
     * Null when posted by LimbModelMixin, which has no buffer source to pass.
     */
    private final MultiBufferSource bufferSource;
    private final float partialTick;
    private final PlayerModel<?> model;
    /**
     * The packed light that renderToBuffer received.
     */
    private final int light;

    public PlayerRenderFinishEvent(
            Player player,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            float partialTick,
            PlayerModel<?> model,
            int light
    ) {
        this.player = player;
        this.poseStack = poseStack;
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
