package com.weltanix.corelib.multiblock.client;

import com.weltanix.corelib.multiblock.NavCoreMultiblocks;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client-only registration: {@link ItemBlockRenderTypes} for the lift parts.
 */
@EventBusSubscriber(modid = "weltanix_corelib", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class MultiblockClientSetup {

    private MultiblockClientSetup() {}

    /**
     * Runs once on the mod bus at client setup, so the render layers are set before any lift part
     * is drawn.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Opt these into the cutout pass so their cutout textures render
        // with transparent pixels in-world.
        ItemBlockRenderTypes.setRenderLayer(NavCoreMultiblocks.LIFT_POST.get(), RenderType.cutout());
        // Each lift part needs its own call; a block left out renders solid, with opaque pixels
        // where the texture is transparent.
        ItemBlockRenderTypes.setRenderLayer(NavCoreMultiblocks.LIFT_FLOOR.get(), RenderType.cutout());

    }
}
