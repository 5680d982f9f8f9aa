// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType: named layers.
package net.minecraft.client.renderer;

/**
 * Only a name here, while Minecraft's RenderType also carries vertex format and state.
 */
public class RenderType {

    private static final RenderType SOLID = new RenderType("solid");
    private static final RenderType CUTOUT = new RenderType("cutout");
    private static final RenderType TRANSLUCENT_MOVING_BLOCK = new RenderType("translucent_moving_block");

    private final String name;

    protected RenderType(String name) {
        this.name = name;
    }

    public static RenderType solid() {
        return SOLID;
    }

    public static RenderType cutout() {
        return CUTOUT;
    }

    public static RenderType translucentMovingBlock() {
        return TRANSLUCENT_MOVING_BLOCK;
    }

    @Override
    public String toString() {
        return name;
    }
}
