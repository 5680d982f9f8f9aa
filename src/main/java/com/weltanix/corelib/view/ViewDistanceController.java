package com.weltanix.corelib.view;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.CalculateDetachedCameraDistanceEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class ViewDistanceController {

    // Distances (blocks) for the presets
    private static final double[] DISTANCE_PRESETS = {4.0, 6.0, 8.0, 12.0, 16.0};

    // 0-based index into DISTANCE_PRESETS
    private static int activePresetIndex = 1; // default 6.0

    private static KeyMapping cycleKey;
    private static boolean registered = false;

    private ViewDistanceController() {}

    public static void bindCycleKey(KeyMapping key) {
        cycleKey = key;
        if (!registered) {
            // The flag keeps rebinding from registering a second listener; only the key is
            // replaced.
            NeoForge.EVENT_BUS.register(new ViewDistanceController());
            registered = true;
        }
    }

    @SubscribeEvent
    public void onTick(ClientTickEvent.Post event) {
        if (cycleKey == null) return;
        Minecraft mc = Minecraft.getInstance();
        // Skips ticks while any screen is open, so clicks made in a menu are held until it closes.
        if (mc.player == null || mc.screen != null) return;

        // Only react while riding
        if (mc.player.getVehicle() == null) {
            // Reset to default preset when dismounted
            activePresetIndex = 1;
            while (cycleKey.consumeClick()) {} // a press made on foot is dropped, not kept for the ride
            return;
        }

        // Drains every click queued since the last tick, so several presses in one tick advance
        // several presets; the modulo wraps 16.0 back to 4.0.
        while (cycleKey.consumeClick()) {
            activePresetIndex = (activePresetIndex + 1) % DISTANCE_PRESETS.length;
        }
    }

    /** While riding, the camera keeps the active preset, or what a ZoomableRideable vehicle makes of it. */
    @SubscribeEvent
    public void onCameraDistance(CalculateDetachedCameraDistanceEvent event) {
        Entity vehicle = event.getCamera().getEntity().getVehicle();
        if (vehicle == null) return;
        double distance = activeDistance();
        event.setDistance((float) (vehicle instanceof ZoomableRideable z ? z.overrideViewDistance(distance) : distance));
    }

    public static double activeDistance() {
        return DISTANCE_PRESETS[activePresetIndex];
    }

    /** Returns the 0-based index of the active preset. */
    public static int activePreset() {
        return activePresetIndex;
    }

    /** Registers the cycle key on the client and hands it to {@link #bindCycleKey}. */
    @EventBusSubscriber(modid = "weltanix_corelib", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static final class KeyRegistration {

        private KeyRegistration() {}

        @SubscribeEvent
        public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
            KeyMapping key = new KeyMapping("key.weltanix_corelib.cycle_view_distance", InputConstants.KEY_V,
                    "key.categories.weltanix_corelib");
            event.register(key);
            bindCycleKey(key);
        }
    }
}
