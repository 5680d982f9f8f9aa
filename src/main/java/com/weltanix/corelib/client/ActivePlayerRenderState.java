/*
 * Holds, on the client, which player and which player model are being drawn right now, in one
 * shared singleton. RenderPlayerEvent.Pre stores the entity and the renderer's model through
 * begin, and Post clears both through end. Model-level code such as LimbModelMixin calls
 * isActiveFor to test whether the model instance it is drawing belongs to that player.
 */
package com.weltanix.corelib.client;

import net.minecraft.client.model.AgeableListModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;

@EventBusSubscriber(modid = "weltanix_corelib", value = Dist.CLIENT)
public final class ActivePlayerRenderState {

    /**
     * The only instance, shared by the static event handlers and every caller of current().
     */
    private static final ActivePlayerRenderState STATE = new ActivePlayerRenderState();

    private Player player;
    private PlayerModel<?> model;

    private ActivePlayerRenderState() {}

    public static ActivePlayerRenderState current() {
        return STATE;
    }

    public void begin(Player player, PlayerModel<?> model) {
        this.player = player;
        this.model = model;
    }

    /**
     * Clearing both fields makes isActiveFor false until the next Pre.
     */
    public void end() {
        this.player = null;
        this.model = null;
    }

    /** Every player render is bracketed: begin with the renderer's model here, end on Post. */
    @SubscribeEvent
    public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        STATE.begin(event.getEntity(), event.getRenderer().getModel());
    }

    @SubscribeEvent
    public static void onRenderPlayerPost(RenderPlayerEvent.Post event) {
        STATE.end();
    }

    /**
     * Compares by identity, not equals, so it is true only for the exact model object captured at
     * Pre. It is false between renders because player is null then.
     */
    public boolean isActiveFor(AgeableListModel<?> candidate) {
        return player != null && model == candidate;
    }

    public Player player() {
        return player;
    }

    public PlayerModel<?> model() {
        return model;
    }
}
