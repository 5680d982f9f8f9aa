/*
 * Checks each hook by running the host's own code paths (rendering a player, moving an entity,
 * reloading recipes) and recording what the event bus delivers. Listeners are added to
 * NeoForge.EVENT_BUS and none are removed, so a listener from one test is still registered when a
 * later test posts the same event type. All entities live in one shared client level.
 */
package com.weltanix.corelib.hook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.vertex.PoseStack;
import com.weltanix.corelib.WeltanixCorLib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.common.NeoForge;
import standin.StandInLoader;

/** Jobs 12 to 17: the hooks run from the host's own calls, with the mod's mixins applied. */
class MixinHooksTest {

    private static final ClientLevel LEVEL = new ClientLevel();

    @BeforeAll
    static void load() {
        StandInLoader.load(Dist.CLIENT, WeltanixCorLib.class);
    }

    /**
     * Every render uses the same yaw 0, partial tick 0.5, fresh pose stack and packed light value,
     * so tests differ only in renderer, player and buffers.
     */
    private static void render(PlayerRenderer renderer, RemotePlayer player, MultiBufferSource buffers) {
        renderer.render(player, 0f, 0.5f, new PoseStack(), buffers, 0xF000F0);
    }

    @Test
    void playerRenderBeginsAndFinishesAroundTheModelDraw() {
        RemotePlayer player = new RemotePlayer(LEVEL);
        RemotePlayer hidden = new RemotePlayer(LEVEL);
        List<Object> seen = new ArrayList<>();
        NeoForge.EVENT_BUS.addListener(PlayerRenderBeginEvent.class, e -> {
            seen.add(e);
            // Cancels the begin event only for the hidden player, so one listener lets the first
            // render through and stops the second.
            e.setCanceled(e.player() == hidden);
        });
        NeoForge.EVENT_BUS.addListener(PlayerRenderFinishEvent.class, seen::add);
        PlayerRenderer renderer = new PlayerRenderer(new ItemInHandRenderer(), false);
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();

        render(renderer, player, buffers);
        buffers.endBatch();
        // The visible player gets exactly one begin and then one finish, both naming the
        // renderer's own model, and its model reaches the solid buffer.
        assertEquals(2, seen.size());
        PlayerRenderBeginEvent begin = (PlayerRenderBeginEvent) seen.get(0);
        PlayerRenderFinishEvent finish = (PlayerRenderFinishEvent) seen.get(1);
        assertSame(player, begin.player());
        assertSame(renderer.getModel(), begin.model());
        assertSame(player, finish.player());
        assertSame(renderer.getModel(), finish.model());
        assertFalse(buffers.drawn(RenderType.solid()).isEmpty());

        seen.clear();
        buffers.clearDrawn();
        render(renderer, hidden, buffers);
        buffers.endBatch();
        // A cancelled begin leaves one event in the list: no finish follows and nothing is drawn
        // to the solid buffer.
        assertEquals(1, seen.size());
        assertTrue(buffers.drawn(RenderType.solid()).isEmpty());

        seen.clear();
        // Drawing the model directly, outside PlayerRenderer.render, posts neither event, which
        // shows the events come from the render path rather than from the model draw.
        renderer.getModel().renderToBuffer(new PoseStack(), buffers.getBuffer(RenderType.solid()), 0, OverlayTexture.NO_OVERLAY, -1);
        assertTrue(seen.isEmpty());
    }

    @Test
    void heldItemsRenderBetweenBeforeAndAfter() {
        ItemInHandRenderer items = new ItemInHandRenderer();
        ItemStack sword = new ItemStack(new Item(new Item.Properties()));
        ItemStack shield = new ItemStack(new Item(new Item.Properties()));
        ItemStack skipped = new ItemStack(new Item(new Item.Properties()));
        List<String> seen = new ArrayList<>();
        NeoForge.EVENT_BUS.addListener(HeldItemRenderEvent.Before.class, e -> {
            // Each entry records how many items the renderer had drawn when the event fired, which
            // tells a before-draw event from an after-draw one.
            seen.add("before " + e.arm() + " " + items.rendered.size());
            e.setCanceled(e.stack() == skipped);
        });
        NeoForge.EVENT_BUS.addListener(HeldItemRenderEvent.After.class, e -> seen.add("after " + e.arm() + " " + items.rendered.size()));
        RemotePlayer player = new RemotePlayer(LEVEL);
        player.setItemInHand(InteractionHand.MAIN_HAND, sword);
        player.setItemInHand(InteractionHand.OFF_HAND, shield);
        PlayerRenderer renderer = new PlayerRenderer(items, false);

        render(renderer, player, new MultiBufferSource.BufferSource());
        // The main hand renders as RIGHT and the off hand as LEFT; RIGHT's Before sees 0 drawn and
        // its After sees 1, then LEFT's Before sees 1 and its After sees 2.
        assertEquals(List.of("before RIGHT 0", "after RIGHT 1", "before LEFT 1", "after LEFT 2"), seen);
        assertEquals(List.of(sword, shield), items.rendered);

        seen.clear();
        items.rendered.clear();
        player.setItemInHand(InteractionHand.OFF_HAND, skipped);
        render(renderer, player, new MultiBufferSource.BufferSource());
        // Cancelling Before for the off-hand stack drops both its draw and its After event, while
        // the main hand still renders.
        assertEquals(List.of("before RIGHT 0", "after RIGHT 1", "before LEFT 1"), seen);
        assertEquals(List.of(sword), items.rendered);
    }

    @Test
    void playerRenderCompletesTheAnimation() {
        List<PlayerAnimationCompleteEvent> seen = new ArrayList<>();
        NeoForge.EVENT_BUS.addListener(PlayerAnimationCompleteEvent.class, seen::add);
        RemotePlayer player = new RemotePlayer(LEVEL);
        PlayerRenderer renderer = new PlayerRenderer(new ItemInHandRenderer(), true);

        render(renderer, player, new MultiBufferSource.BufferSource());
        assertEquals(1, seen.size());
        assertSame(player, seen.get(0).player());
        assertSame(renderer.getModel(), seen.get(0).model());
    }

    @Test
    void entityStopsAtAShapeThatAListenerAdds() {
        // The listener adds a box from x 1 to 2 to every collision query of any entity, for as
        // long as the bus holds it.
        NeoForge.EVENT_BUS.addListener(EntityCollisionShapesEvent.class, e -> e.addShape(new VoxelShape(new AABB(1, 0, -1, 2, 2, 1))));
        Entity entity = new Entity(LEVEL) {};

        entity.move(MoverType.SELF, new Vec3(2, 0, 0));
        // The entity asked to move 2 along x but ends at 0.7, so the box whose near face is at x 1
        // stopped it.
        assertEquals(0.7, entity.getX(), 1e-9);
    }

    @Test
    void recipeLoadListenersEditTheRecipesThatLoad() {
        ResourceLocation kept = ResourceLocation.fromNamespaceAndPath("test", "kept");
        ResourceLocation removed = ResourceLocation.fromNamespaceAndPath("test", "removed");
        ResourceLocation added = ResourceLocation.fromNamespaceAndPath("test", "added");
        NeoForge.EVENT_BUS.addListener(RecipeLoadEvent.class, e -> {
            e.getRecipes().remove(removed);
            e.getRecipes().put(added, new JsonObject());
        });
        // An anonymous subclass reaches the protected apply; the resource manager and profiler are
        // passed as null.
        var manager = new RecipeManager() {
            void reload(Map<ResourceLocation, JsonElement> recipes) {
                apply(recipes, null, null);
            }
        };

        manager.reload(new HashMap<>(Map.of(kept, new JsonObject(), removed, new JsonObject())));
        // kept stays, removed is gone and added appears, so the listener's edits reached the
        // recipes that apply built.
        assertEquals(Set.of(kept, added), manager.getRecipeIds().collect(Collectors.toSet()));
    }

    @Test
    void riderPoseHostDecidesWhetherTheRiderSits() {
        List<Entity> asked = new ArrayList<>();
        // A local root vehicle that records each mount it is asked about and always answers false.
        class Carriage extends Entity implements RiderPoseHost {
            Carriage() {
                super(LEVEL);
            }

            @Override
            public boolean riderSits(Entity mount) {
                asked.add(mount);
                return false;
            }
        }
        Entity seat = new Entity(LEVEL) {};
        seat.startRiding(new Carriage());
        RemotePlayer rider = new RemotePlayer(LEVEL);
        // The chain is rider on seat on Carriage, so seat is the vehicle the renderer asks about
        // and Carriage is its root.
        rider.startRiding(seat);
        PlayerRenderer renderer = new PlayerRenderer(new ItemInHandRenderer(), false);

        render(renderer, rider, new MultiBufferSource.BufferSource());
        assertFalse(renderer.getModel().riding);
        // The model's riding flag follows the host's false, and the host was asked about seat, not
        // about itself.
        assertEquals(List.of(seat), asked);

        rider.startRiding(new Entity(LEVEL) {});
        render(renderer, rider, new MultiBufferSource.BufferSource());
        // With a plain vehicle and no RiderPoseHost at the root, the vehicle's own shouldRiderSit
        // decides, which leaves riding true.
        assertTrue(renderer.getModel().riding);
    }
}
