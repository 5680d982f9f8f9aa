// Stand-in for Minecraft's net.minecraft.client.renderer.ItemInHandRenderer: records each render.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {

    /** Stand-in record: the stacks rendered, in order. */
    public final List<ItemStack> rendered = new ArrayList<>();

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, boolean leftHand,
            PoseStack poseStack, MultiBufferSource buffers, int light) {
        // Draws nothing here, unlike Minecraft's, which renders the item.
        rendered.add(stack);
    }
}
