// Stand-in for Minecraft's net.minecraft.client.renderer.entity.layers.ItemInHandLayer (a mixin target).
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.world.entity.LivingEntity;

public class ItemInHandLayer<T extends LivingEntity, M> {
}
