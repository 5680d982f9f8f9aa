package com.weltanix.corelib.view;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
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
            return;
        }

        // Drains every click queued since the last tick, so several presses in one tick advance
        // several presets; the modulo wraps 16.0 back to 4.0.
        while (cycleKey.consumeClick()) {
            activePresetIndex = (activePresetIndex + 1) % DISTANCE_PRESETS.length;
        }
    }

    public static double activeDistance() {
        return DISTANCE_PRESETS[activePresetIndex];
    }

    /** Returns the 0-based index of the active preset. */
    public static int activePreset() {
        return activePresetIndex;
    }
}
