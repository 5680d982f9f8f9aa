// Stand-in for Minecraft's net.minecraft.world.entity.Entity: id, level, position, facing,
// riding, movement against collisions and data attachments.
package net.minecraft.world.entity;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class Entity extends AttachmentHolder {

    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private int id = ENTITY_COUNTER.incrementAndGet();
    private Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private boolean shiftKeyDown;
    @Nullable
    private Entity vehicle;

    protected Entity(Level level) {
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Level level() {
        return level;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public AABB getBoundingBox() {
        // Every entity gets a fixed box 0.6 wide and 1.8 tall; Minecraft sizes the box from the
        // entity's dimensions.
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    /** Moves by the given offset, as far as the collisions let it. */
    public void move(MoverType type, Vec3 movement) {
        // The mover type is ignored and only other entities' boxes stop the move; Minecraft also
        // clips against blocks and steps up ledges.
        Vec3 allowed = collide(movement);
        setPos(x + allowed.x, y + allowed.y, z + allowed.z);
    }

    private Vec3 collide(Vec3 movement) {
        AABB box = getBoundingBox();
        List<VoxelShape> shapes = level().getEntityCollisions(this, box.expandTowards(movement));
        return collideWithShapes(movement, box, shapes);
    }

    /** Clips the movement against the shapes axis by axis: Y, then X, then Z. */
    private static Vec3 collideWithShapes(Vec3 movement, AABB box, List<VoxelShape> shapes) {
        double dy = movement.y, dx = movement.x, dz = movement.z;
        for (VoxelShape shape : shapes) dy = shape.collide(Direction.Axis.Y, box, dy);
        box = box.move(0, dy, 0);
        for (VoxelShape shape : shapes) dx = shape.collide(Direction.Axis.X, box, dx);
        box = box.move(dx, 0, 0);
        for (VoxelShape shape : shapes) dz = shape.collide(Direction.Axis.Z, box, dz);
        return new Vec3(dx, dy, dz);
    }

    public boolean canBeCollidedWith() {
        return false;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean startRiding(Entity vehicle) {
        if (vehicle == this) return false;
        // Only riding itself is refused, and the vehicle keeps no passenger list; Minecraft runs
        // further checks and records the passenger on the vehicle.
        this.vehicle = vehicle;
        return true;
    }

    public void stopRiding() {
        vehicle = null;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    @Nullable
    public Entity getVehicle() {
        return vehicle;
    }

    public Entity getRootVehicle() {
        Entity root = this;
        while (root.vehicle != null) root = root.vehicle;
        return root;
    }

    /** NeoForge's IEntityExtension hook: whether riders of this entity are posed seated. */
    public boolean shouldRiderSit() {
        return true;
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Only attachments are written; Minecraft also saves position, motion and other entity
        // data here.
        tag.put(ATTACHMENTS_NBT_KEY, serializeAttachments(level.registryAccess()));
        return tag;
    }

    public void load(CompoundTag tag) {
        if (tag.contains(ATTACHMENTS_NBT_KEY)) deserializeAttachments(level.registryAccess(), tag.getCompound(ATTACHMENTS_NBT_KEY));
    }
}
