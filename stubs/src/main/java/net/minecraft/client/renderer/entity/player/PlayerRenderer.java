// Stand-in for Minecraft's net.minecraft.client.renderer.entity.player.PlayerRenderer: its model,
// its held-item layer, and NeoForge's RenderPlayerEvent around each render.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.common.NeoForge;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /** The game hands the item-in-hand renderer through the renderer provider's context. */
    public PlayerRenderer(ItemInHandRenderer itemInHandRenderer, boolean useSlimModel) {
        this.model = new PlayerModel<>(useSlimModel);
        // Only the held-item layer is added; the game's player renderer also adds armour, arrow,
        // cape, elytra and other layers.
        addLayer(new ItemInHandLayer<>(itemInHandRenderer));
    }

    @Override
    public void render(AbstractClientPlayer entity, float entityYaw, float partialTicks, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight) {
        if (NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(entity, this, partialTicks, poseStack, buffer, packedLight)).isCanceled()) {
            return;
        }
        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
        NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Post(entity, this, partialTicks, poseStack, buffer, packedLight));
    }
}
