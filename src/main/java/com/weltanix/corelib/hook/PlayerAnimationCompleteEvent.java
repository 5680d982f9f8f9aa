/*
 * Non-cancellable, immutable event that hands its handlers a player, that player's model and the
 * partial tick of the frame.
 */
package com.weltanix.corelib.hook;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public final class PlayerAnimationCompleteEvent extends Event {

    private final Player player;
    private final PlayerModel<?> model;
    /**
     * Fraction of the current tick already elapsed, from 0 to 1.
     */
    private final float partialTick;

    public PlayerAnimationCompleteEvent(Player player, PlayerModel<?> model, float partialTick) {
        this.player = player;
        this.model = model;
        this.partialTick = partialTick;
    }

    public Player player() {
        return player;
    }

    public PlayerModel<?> model() {
        return model;
    }

    public float partialTick() {
        return partialTick;
    }
}
