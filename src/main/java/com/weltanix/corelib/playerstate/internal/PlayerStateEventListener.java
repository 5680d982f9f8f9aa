package com.weltanix.corelib.playerstate.internal;

import com.weltanix.corelib.playerstate.PlayerStateTracker;
import com.weltanix.corelib.playerstate.TrackedProperty;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Listens to NeoForge player lifecycle events and:
 *
 * <ol>
 *   <li>Copies surviving state to the replacement entity on clone.</li>
 *   <li>Pushes all current property values to the relevant clients
 *       when a player logs in, respawns, changes dimension, or starts
 *       being tracked by another player.</li>
 * </ol>
 */
public final class PlayerStateEventListener {

    @SubscribeEvent
    public void handleClone(PlayerEvent.Clone event) {
        Player original = event.getOriginal();
        Player fresh = event.getEntity();

        PropertyMap oldMap = PlayerStateAttachment.resolve(original);
        PropertyMap freshMap = PlayerStateAttachment.resolve(fresh);

        if (oldMap == null || freshMap == null) return;

        // After a death, properties cleared on death stay at the fresh entity's defaults;
        // everything else is copied over.
        if (event.isWasDeath()) {
            // copy only properties that survive death
            for (TrackedProperty<?> prop : PlayerStateTracker.allProperties()) {
                if (prop.isClearedOnDeath()) continue;

                Object val = oldMap.fetch(prop.id());

                if (val != null) {
                    // The same value object is shared by the old and new maps, not copied.
                    freshMap.store(prop.id(), val);
                }
            }
        } else {
            // non-death clone: transfer everything
            freshMap.transferFrom(oldMap);
        }
    }

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;

        // send own state to self
        PlayerStateTracker.syncAllToPlayer(sp, sp);

        // send other online players' states to this player
        for (ServerPlayer other : sp.server.getPlayerList().getPlayers()) {
            if (other == sp) continue;

            PlayerStateTracker.syncAllToPlayer(sp, other);
        }
    }

    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;

        PlayerStateTracker.syncAllToPlayer(sp, sp);
    }

    @SubscribeEvent
    public void onDimensionChange(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;

        PlayerStateTracker.syncAllToPlayer(sp, sp);
    }

    @SubscribeEvent
    public void onBeginTracking(PlayerEvent.StartTracking event) {
        // Only player targets carry this attachment; other tracked entities are ignored.
        if (!(event.getTarget() instanceof Player tracked)) return;

        if (!(event.getEntity() instanceof ServerPlayer observer)) return;

        // The observer gets the tracked player's state, not its own.
        PlayerStateTracker.syncAllToPlayer(observer, tracked);
    }

}
