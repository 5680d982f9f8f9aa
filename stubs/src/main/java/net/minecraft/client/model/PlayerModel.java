// Stand-in for Minecraft's net.minecraft.client.model.PlayerModel (a mixin target): head, body,
// arms and legs; the head follows the set-up's yaw and pitch, the legs bend while riding.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/**
 * Has no hat, jacket, sleeve or trouser overlay parts, unlike Minecraft's PlayerModel.
 */
public class PlayerModel<T extends LivingEntity> extends AgeableListModel<T> {

    public final ModelPart head = new ModelPart(-4, -8, -4, 8, 8, 8);
    public final ModelPart body = new ModelPart(-4, 0, -2, 8, 12, 4);
    public final ModelPart rightArm;
    public final ModelPart leftArm;
    public final ModelPart rightLeg = new ModelPart(-4, 12, -2, 4, 12, 4);
    public final ModelPart leftLeg = new ModelPart(0, 12, -2, 4, 12, 4);

    public PlayerModel(boolean slim) {
        int armWidth = slim ? 3 : 4;
        rightArm = new ModelPart(-4 - armWidth, 0, -2, armWidth, 12, 4);
        leftArm = new ModelPart(4, 0, -2, armWidth, 12, 4);
    }

    @Override
    protected Iterable<ModelPart> headParts() {
        return List.of(head);
    }

    @Override
    protected Iterable<ModelPart> bodyParts() {
        return List.of(body, rightArm, leftArm, rightLeg, leftLeg);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        head.yRot = (float) Math.toRadians(netHeadYaw);
        head.xRot = (float) Math.toRadians(headPitch);
        // Only leg pitch changes when riding here, while Minecraft also spreads the legs and
        // lowers the arms.
        rightLeg.xRot = riding ? -1.4137f : 0f;
        leftLeg.xRot = rightLeg.xRot;
    }
}
