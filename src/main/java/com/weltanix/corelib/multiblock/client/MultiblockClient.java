package com.weltanix.corelib.multiblock.client;

import net.minecraft.client.Minecraft;

/**
 * Client-side entry points.
 */
public final class MultiblockClient {

    private MultiblockClient() {}

    /** Open the Screw Gun selection screen. */
    public static void openScrewGunScreen() {
        // Opens a fresh screen each call; the remembered shape index lives in a static field of
        // ScrewGunScreen, not here.
        Minecraft.getInstance().setScreen(new ScrewGunScreen());
    }
}
