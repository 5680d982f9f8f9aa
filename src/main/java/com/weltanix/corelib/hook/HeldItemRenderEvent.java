/*
 * Base event for one held-item draw, carrying every argument of that render. Before is cancellable
 * and After is not. HeldItemRenderHook posts Before, runs the item render unless a handler
 * cancelled it, then posts After with the same values. The fields are final, so handlers can read
 * the arguments but cannot swap them for the draw.
 */
package com.weltanix.corelib.hook;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class HeldItemRenderEvent extends Event {

    private final LivingEntity holder;
    private final ItemStack stack;
    private final ItemDisplayContext displayContext;
    /**
     * The live pose stack of the ongoing render. A handler that pushes onto it must pop before
     * returning, or everything drawn afterwards is shifted.
     */
    private final PoseStack poseStack;
    private final MultiBufferSource buffers;
    private final HumanoidArm arm;
    /**
     * Fraction of the current tick already elapsed, from 0 to 1, for interpolating between tick
     * states.
     */
    private final float partialTick;
    /**
     * Packed light value, passed unchanged to the item render.
     */
    private final int light;
    private final int overlay;

    /**
     * The argument order is light, overlay, then partialTick, which differs from the field order.
     * Callers must follow it, because swapping light and overlay still compiles.
     */
    public HeldItemRenderEvent(
            LivingEntity holder,
            ItemStack stack,
            ItemDisplayContext displayContext,
            PoseStack poseStack,
            MultiBufferSource buffers,
            HumanoidArm arm,
            int light,
            int overlay,
            float partialTick
    ) {
        this.holder = holder;
        this.stack = stack;
        this.displayContext = displayContext;
        this.poseStack = poseStack;
        this.buffers = buffers;
        this.arm = arm;
        this.partialTick = partialTick;
        this.light = light;
        this.overlay = overlay;
    }

    public LivingEntity holder() {
        return holder;
    }

    public ItemStack stack() {
        return stack;
    }

    public ItemDisplayContext displayContext() {
        return displayContext;
    }

    public PoseStack poseStack() {
        return poseStack;
    }

    public MultiBufferSource buffers() {
        return buffers;
    }

    public HumanoidArm arm() {
        return arm;
    }

    public float partialTick() {
        return partialTick;
    }

    public int light() {
        return light;
    }

    public int overlay() {
        return overlay;
    }

    /**
     * Implements ICancellableEvent. Cancelling it makes HeldItemRenderHook skip the item render
     * and the After event.
     */
    public static class Before extends HeldItemRenderEvent implements ICancellableEvent {

        public Before(
                LivingEntity holder,
                ItemStack stack,
                ItemDisplayContext displayContext,
                PoseStack poseStack,
                MultiBufferSource buffers,
                HumanoidArm arm,
                int light,
                int overlay,
                float partialTick
        ) {
            super(holder, stack, displayContext, poseStack, buffers, arm, light, overlay, partialTick);
        }
    }

    /**
     * Posted only after the item render has run, so handlers can draw on top using the same pose
     * stack and buffers.
     */
    public static class After extends HeldItemRenderEvent {

        public After(
                LivingEntity holder,
                ItemStack stack,
                ItemDisplayContext displayContext,
                PoseStack poseStack,
                MultiBufferSource buffers,
                HumanoidArm arm,
                int light,
                int overlay,
                float partialTick
        ) {
            super(holder, stack, displayContext, poseStack, buffers, arm, light, overlay, partialTick);
        }
    }
}
