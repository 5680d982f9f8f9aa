// Stand-in for Minecraft's net.minecraft.client.DeltaTracker: the partial tick of the frame.
package net.minecraft.client;

public class DeltaTracker {

    private float partialTick;

    public float getGameTimeDeltaPartialTick(boolean runsNormally) {
        return partialTick;
    }

    /** Stand-in for the timer advancing between ticks. */
    public void setPartialTick(float partialTick) {
        this.partialTick = partialTick;
    }
}
