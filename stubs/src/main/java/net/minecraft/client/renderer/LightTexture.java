// Stand-in for Minecraft's net.minecraft.client.renderer.LightTexture.
package net.minecraft.client.renderer;

public class LightTexture {

    /** Packed light with block and sky light both at 15. */
    public static final int FULL_BRIGHT = 0xF000F0;
}
