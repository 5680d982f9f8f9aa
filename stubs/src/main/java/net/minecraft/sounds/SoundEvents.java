// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents (the sounds used).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {

    private SoundEvents() {}

    public static final SoundEvent ANVIL_USE = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("block.anvil.use"));
}
