// Stand-in for Minecraft's net.minecraft.client.model.AgeableListModel (a mixin target).
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class AgeableListModel<E extends Entity> {
}
