// Stand-in for Minecraft's net.minecraft.client.renderer.block.BlockRenderDispatcher: a block is
// its unit cube, six faces of four vertices, in its layer.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {

    /**
     * Emits a white unit cube in the block's layer for anything but air, whereas Minecraft draws
     * the block's baked model.
     */
    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        if (state.is(Blocks.AIR)) return;
        VertexConsumer consumer = buffers.getBuffer(ItemBlockRenderTypes.getChunkRenderType(state));
        Matrix4f pose = poseStack.last().pose();
        for (Direction face : Direction.values()) {
            int[] normal = {face.getStepX(), face.getStepY(), face.getStepZ()};
            int axis = face.getAxis().ordinal();
            int a = (axis + 1) % 3;
            int b = (axis + 2) % 3;
            for (int corner = 0; corner < 4; corner++) {
                float[] p = new float[3];
                p[axis] = normal[axis] > 0 ? 1 : 0;
                p[a] = corner == 1 || corner == 2 ? 1 : 0;
                p[b] = corner >= 2 ? 1 : 0;
                consumer.addVertex(pose, p[0], p[1], p[2]).setColor(255, 255, 255, 255).setUv(p[a], p[b])
                        .setOverlay(packedOverlay).setLight(packedLight).setNormal(normal[0], normal[1], normal[2]);
            }
        }
    }
}
