/*
 * Tests the client-side camera distance while riding. Each step clicks the cycle key found by
 * name, posts a ClientTickEvent.Post, and reads the distance by posting
 * CalculateDetachedCameraDistanceEvent with a base of 4. Before each test the shared Minecraft
 * instance gets a new level and player and no screen. One tick then runs while the player is on
 * foot, and the player mounts a plain entity. Expected values: 4 on foot, 6 on mounting, 8 after
 * one click and 12 after two. A ZoomableRideable vehicle doubles the preset distance.
 */
package com.weltanix.corelib.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.weltanix.corelib.WeltanixCorLib;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.CalculateDetachedCameraDistanceEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import standin.StandInLoader;

class ViewDistanceControllerTest {

    private static final Minecraft MC = Minecraft.getInstance();
    private static KeyMapping key;
    private Entity boat;

    @BeforeAll
    static void load() {
        StandInLoader.load(Dist.CLIENT, WeltanixCorLib.class);
        // orElseThrow fails the whole class at load time if the corelib did not add a key mapping
        // with this name.
        key = MC.options.keyMappings.stream()
                .filter(k -> k.getName().equals("key.weltanix_corelib.cycle_view_distance")).findFirst().orElseThrow();
    }

    @BeforeEach
    void riding() {
        MC.level = new ClientLevel();
        MC.player = new LocalPlayer(MC.level);
        // A screen left over from the other test would hold back clicks, so it is cleared before
        // the reset tick.
        MC.screen = null;
        tick(); // not riding yet: back to the default preset
        boat = new Entity(MC.level) {};
        MC.player.startRiding(boat);
    }

    private static void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    private static float cameraDistance() {
        Camera camera = new Camera();
        camera.setup(MC.player);
        // 4f is the base distance passed in, and the first test expects exactly that value on
        // foot.
        return NeoForge.EVENT_BUS.post(new CalculateDetachedCameraDistanceEvent(camera, false, 1f, 4f)).getDistance();
    }

    @Test
    void cycleKeySetsTheRidingDistanceUntilDismount() {
        key.click();
        key.click();
        tick();
        // Two clicks from the riding default of 6 are expected to give 12.
        assertEquals(12f, cameraDistance());

        MC.player.stopRiding();
        tick();
        assertEquals(4f, cameraDistance());
        key.click(); // pressed on foot
        tick();
        MC.player.startRiding(boat);
        tick();
        // The click made on foot is not carried over: remounting gives the default 6, not 8.
        assertEquals(6f, cameraDistance());
    }

    @Test
    void screenHoldsClicksAndZoomableVehicleDecides() {
        MC.screen = new Screen(Component.literal("menu")) {};
        key.click();
        tick();
        // While a screen is open, the click is held and the distance stays 6.
        assertEquals(6f, cameraDistance());
        MC.screen = null;
        tick();
        // Once the screen closes, the held click is applied on the next tick, giving 8.
        assertEquals(8f, cameraDistance());

        class Carriage extends Entity implements ZoomableRideable {
            Carriage() {
                super(MC.level);
            }

            @Override
            public double overrideViewDistance(double defaultDistance) {
                return defaultDistance * 2;
            }
        }
        MC.player.startRiding(new Carriage());
        // The expected 16 is the current preset of 8 doubled, not the event's base of 4, and no
        // tick is needed after mounting.
        assertEquals(16f, cameraDistance());
    }
}
