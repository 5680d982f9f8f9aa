// Stand-in for Minecraft's net.minecraft.client.KeyMapping: a named key with queued clicks.
package net.minecraft.client;

public class KeyMapping {

    private final String name;
    private int clickCount;

    /**
     * Key and category are dropped here; Minecraft's keeps both.
     */
    public KeyMapping(String name, int defaultKey, String category) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Stand-in for a press of the bound key. */
    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
