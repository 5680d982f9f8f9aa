// Stand-in for Minecraft's net.minecraft.client.model.PlayerModel (a mixin target).
package net.minecraft.client.model;

import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends AgeableListModel<T> {

    public PlayerModel(boolean slim) {
    }
}
