// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart: one cube (in pixels) about a
// pivot, rotated by xRot and yRot, drawn as its eight corners.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Quaternionf;

public final class ModelPart {

    public float xRot;
    public float yRot;
    private final float x0, y0, z0, x1, y1, z1;

    public ModelPart(float x0, float y0, float z0, float width, float height, float depth) {
        this.x0 = x0;
        this.y0 = y0;
        this.z0 = z0;
        this.x1 = x0 + width;
        this.y1 = y0 + height;
        this.z1 = z0 + depth;
    }

    /**
     * Emits only eight corner vertices, with no faces, normals, UV or child parts, unlike
     * Minecraft's ModelPart.
     */
    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        poseStack.pushPose();
        poseStack.mulPose(new Quaternionf().rotationZYX(0, yRot, xRot));
        for (int corner = 0; corner < 8; corner++) {
            buffer.addVertex(poseStack.last().pose(), ((corner & 1) == 0 ? x0 : x1) / 16f,
                    ((corner & 2) == 0 ? y0 : y1) / 16f, ((corner & 4) == 0 ? z0 : z1) / 16f)
                    .setColor(color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF, color >>> 24)
                    .setOverlay(packedOverlay).setLight(packedLight);
        }
        poseStack.popPose();
    }
}
