// Stand-in for NeoForge's net.neoforged.neoforge.client.event.CalculateDetachedCameraDistanceEvent.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Camera;
import net.neoforged.bus.api.Event;

public class CalculateDetachedCameraDistanceEvent extends Event {

    private final Camera camera;
    private float distance;

    /**
     * cameraFlipped and entityScale are dropped here, while NeoForge's event keeps them behind
     * getters.
     */
    public CalculateDetachedCameraDistanceEvent(Camera camera, boolean cameraFlipped, float entityScale, float distance) {
        this.camera = camera;
        this.distance = distance;
    }

    public Camera getCamera() {
        return camera;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }
}
