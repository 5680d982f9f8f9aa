package com.weltanix.corelib.mixin.client;

import com.weltanix.corelib.hook.RiderPoseHost;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(LivingEntityRenderer.class)
public class LivingEntityRendererMixin {

    /**
     * Where the renderer asks the rider's vehicle whether the rider sits, a root vehicle that is
     * a RiderPoseHost decides instead.
     */
    @Redirect(
            method = "render(Lnet/minecraft/world/entity/LivingEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;shouldRiderSit()Z")
    )
    private boolean weltanix_corelib$riderSits(Entity vehicle) {
        // The root vehicle is checked, not the direct mount, so a host at the bottom of a stack
        // still decides. It is asked about the direct vehicle. Any other root falls back to the
        // vehicle's own answer.
        if (vehicle.getRootVehicle() instanceof RiderPoseHost host) {
            return host.riderSits(vehicle);
        }
        return vehicle.shouldRiderSit();
    }
}
