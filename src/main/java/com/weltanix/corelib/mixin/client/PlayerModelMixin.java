package com.weltanix.corelib.mixin.client;

import com.weltanix.corelib.hook.PlayerAnimationCompleteEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerModel.class)
public class PlayerModelMixin {

    /**
     * Posts PlayerAnimationCompleteEvent once the model has set up its pose for a player.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("TAIL"))
    private void weltanix_corelib$onSetupAnim(
            LivingEntity entity,
            float limbSwing,
            float limbSwingAmount,
            float ageInTicks,
            float netHeadYaw,
            float headPitch,
            CallbackInfo ci
    ) {
        // setupAnim takes any LivingEntity, so other entities are skipped and the event always
        // carries a Player.
        if (!(entity instanceof Player player)) {
            return;
        }
        // setupAnim has no partial tick parameter, so it is taken from the client timer.
        float partialTick = Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(false);
        // Posted at TAIL so listeners see the finished vanilla pose. The cast through Object is
        // needed because the mixin class is not declared as a PlayerModel.
        NeoForge.EVENT_BUS.post(new PlayerAnimationCompleteEvent(player, (PlayerModel<?>) (Object) this, partialTick));
    }
}
