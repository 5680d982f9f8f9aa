// Stand-in for Minecraft's net.minecraft.client.renderer.entity.player.PlayerRenderer: its model.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    public PlayerRenderer(boolean useSlimModel) {
        this.model = new PlayerModel<>(useSlimModel);
    }
}
