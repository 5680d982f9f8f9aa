/*
 * Holds the registry id for attaching player state, the Forge capability handle for the
 * PropertyMap, and a lookup for a player's map.
 */
package com.weltanix.corelib.playerstate.internal;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

public final class PlayerStateCapability {
    public static final ResourceLocation ATTACH_ID = new ResourceLocation("weltanix_corelib", "player_data");

    public static final Capability<PropertyMap> TOKEN = CapabilityManager.get(new CapabilityToken<>() {});

    @Nullable
    public static PropertyMap resolve(Player player) {
        // Returns null rather than throwing when the player has no map attached, so callers must
        // check for null.
        return player.getCapability(TOKEN).orElse(null);
    }
}
