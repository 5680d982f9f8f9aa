/*
 * Mod entry point. The constructor receives the mod event bus and passes it to
 * PlayerStateAttachment and NavCoreMultiblocks, calls PlayerStateTracker.initialize, and
 * subscribes a PlayerStateEventListener.
 */
package com.weltanix.corelib;

import com.weltanix.corelib.multiblock.NavCoreMultiblocks;
import com.weltanix.corelib.playerstate.PlayerStateTracker;
import com.weltanix.corelib.playerstate.internal.PlayerStateAttachment;
import com.weltanix.corelib.playerstate.internal.PlayerStateEventListener;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("weltanix_corelib")
public class WeltanixCorLib {

    public static final String MOD_ID = "weltanix_corelib";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public WeltanixCorLib(IEventBus modEventBus) {
        PlayerStateAttachment.register(modEventBus);

        PlayerStateTracker.initialize();

        // Goes on NeoForge.EVENT_BUS, the game-wide bus, not the mod bus passed in, so its
        // handlers see game events rather than mod lifecycle events.
        NeoForge.EVENT_BUS.register(new PlayerStateEventListener());

        NavCoreMultiblocks.register(modEventBus);
    }
}
