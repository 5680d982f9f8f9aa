package com.weltanix.corelib.multiblock.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import org.joml.Quaternionf;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;

/**
 * Draws a group of blocks in a GUI as one 3D model: centred on a point, scaled so the group's
 * largest extent spans {@code fit} pixels, tilted about X and turned to a three-quarter yaw.
 */
public final class BlockGroupGuiRenderer {

    /** Fixed three-quarter yaw, as block items are shown in the inventory. */
    private static final float YAW = 225f;

    private BlockGroupGuiRenderer() {}

    /**
     * fit is in GUI pixels and tilt in degrees about X. An empty map draws nothing and leaves the
     * pose untouched.
     */
    public static void render(GuiGraphics g, Map<BlockPos, Block> cells, int centreX, int centreY, float fit, float tilt) {
        if (cells.isEmpty()) return;
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        for (BlockPos p : cells.keySet()) {
            minX = Math.min(minX, p.getX());
            minY = Math.min(minY, p.getY());
            minZ = Math.min(minZ, p.getZ());
            maxX = Math.max(maxX, p.getX());
            maxY = Math.max(maxY, p.getY());
            maxZ = Math.max(maxZ, p.getZ());
        }
        // Each cell is a unit cube, so a group spanning min..max is max - min + 1 blocks wide.
        float extent = Math.max(maxX - minX, Math.max(maxY - minY, maxZ - minZ)) + 1;
        // Example: cells spanning x 0..2, y 0..4 and z 0..1 give an extent of 5, so a fit of 100
        // gives 20 pixels per block.
        float scale = fit / extent;

        PoseStack pose = g.pose();
        pose.pushPose();
        pose.translate(centreX, centreY, 100);
        // GUI y grows downwards, so y is flipped to stand the group upright.
        pose.scale(scale, -scale, scale);
        // Pose matrices act on vertices in reverse order, so the group is centred, then turned by
        // YAW, then tilted. Swapping these two would tilt about the already turned axis.
        pose.mulPose(new Quaternionf().rotationX((float) Math.toRadians(tilt)));
        pose.mulPose(new Quaternionf().rotationY((float) Math.toRadians(YAW)));
        // This moves the centre of the group's bounding box to the origin. The +1 takes in the far
        // face of the max cell, so x 0..2 centres on 1.5.
        pose.translate(-(minX + maxX + 1) / 2f, -(minY + maxY + 1) / 2f, -(minZ + maxZ + 1) / 2f);

        BlockRenderDispatcher renderer = Minecraft.getInstance().getBlockRenderer();
        for (Map.Entry<BlockPos, Block> cell : cells.entrySet()) {
            BlockPos p = cell.getKey();
            pose.pushPose();
            pose.translate(p.getX(), p.getY(), p.getZ());
            renderer.renderSingleBlock(cell.getValue().defaultBlockState(), pose, g.bufferSource(), LightTexture.FULL_BRIGHT,
                    OverlayTexture.NO_OVERLAY);
            // Each push has its pop, so g.pose() is left as it was found.
            pose.popPose();
        }
        pose.popPose();
        // Flushing draws the batched blocks here, before later GUI draws.
        g.flush();
    }
}
