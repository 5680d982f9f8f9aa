package com.weltanix.corelib.multiblock.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.weltanix.corelib.multiblock.Footprint;
import com.weltanix.corelib.multiblock.MultiblockShape;
import com.weltanix.corelib.multiblock.MultiblockShapes;
import com.weltanix.corelib.multiblock.item.ScrewGunItem;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

/**
 * Client half of the Screw Gun: the translucent placement hologram.
 *
 * <p>Static state + a {@link RenderLevelStageEvent} render. Swinging the Screw
 * Gun <b>snapshots</b> the target master position and facing, so the hologram
 * stops tracking the crosshair. The hologram clears itself once the master
 * block appears at the locked position.
 */
@EventBusSubscriber(modid = "weltanix_corelib", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
public final class ScrewGunGhost {

    /** Translucency of the hologram. */
    private static final float ALPHA = 0.45f;

    private ScrewGunGhost() {}

    /** Index of the selected shape in {@link MultiblockShapes#all()}, or -1 = none. */
    private static int shapeIndex = -1;

    /** When locked, the master position is pinned (not the crosshair). */
    private static boolean locked = false;
    /**
     * Only read while locked is true; the defaults here are never used for drawing.
     */
    private static BlockPos lockedMaster = BlockPos.ZERO;
    private static Direction lockedFacing = Direction.NORTH;

    /** Called by {@link ScrewGunScreen} when a shape is picked — unlocks the preview. */
    public static void activate(int index) {
        // The index is not range-checked here; the render pass clears it if it is past the end of
        // MultiblockShapes.all().
        shapeIndex = index;
        locked = false;
    }

    /**
     * Also drops any lock, so a later activate starts again from a live crosshair preview.
     */
    public static void clear() {
        shapeIndex = -1;
        locked = false;
    }

    public static boolean isActive() {
        return shapeIndex >= 0;
    }

    public static int index() {
        return shapeIndex;
    }

    private static boolean holdingScrewGun(Player p) {
        return p.getMainHandItem().getItem() instanceof ScrewGunItem
                || p.getOffhandItem().getItem() instanceof ScrewGunItem;
    }

    /**
     * Swing with a Screw Gun in hand: cancel the swing and <b>lock</b> the
     * hologram at the crosshair's master position + current player facing, so it
     * stops following aim.
     */
    @SubscribeEvent
    public static void onAttackKey(InputEvent.InteractionKeyMappingTriggered event) {
        if (!event.isAttack()) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || !isActive() || !holdingScrewGun(mc.player)) return;
        // A miss or an entity hit leaves the swing uncanceled, so the attack goes through as
        // usual.
        if (mc.hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) {
            // The locked position is the air cell against the clicked face, not the clicked block
            // itself.
            lockedMaster = hit.getBlockPos().relative(hit.getDirection());
            lockedFacing = mc.player.getDirection();
            locked = true;
            // Canceling and suppressing the hand swing stop this click from also breaking or
            // hitting the block it aims at.
            event.setCanceled(true);
            event.setSwingHand(false);
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Draw after translucent blocks.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        if (shapeIndex < 0) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;
        // A locked hologram keeps drawing after the gun is put away; an unlocked one needs the gun
        // in either hand.
        if (!locked && !holdingScrewGun(mc.player)) return;

        List<MultiblockShape> all = MultiblockShapes.all();
        if (shapeIndex >= all.size()) {
            clear(); // shape set changed under us; drop the stale selection
            return;
        }
        MultiblockShape shape = all.get(shapeIndex);

        // The master position: the locked position once swung,
        // otherwise a live crosshair preview.
        BlockPos master;
        Direction facing;
        if (locked) {
            master = lockedMaster;
            facing = lockedFacing;
        } else {
            // With nothing aimed at, no preview is drawn and the selection is kept.
            if (!(mc.hitResult instanceof BlockHitResult hit) || hit.getType() != HitResult.Type.BLOCK) return;
            master = hit.getBlockPos().relative(hit.getDirection());
            facing = mc.player.getDirection();
        }
        // Shift so the shape's lowest cell sits at the targeted position.
        master = master.above(-shape.minCellY());

        // Once placed, clear automatically so it never lingers over the build.
        if (locked && mc.level.getBlockState(master).is(shape.master())) {
            // Only a locked hologram clears itself; a live preview hovering over an existing
            // master keeps showing.
            clear();
            return;
        }

        PoseStack pose = event.getPoseStack();
        Vec3 cam = event.getCamera().getPosition();
        pose.pushPose();
        // Moves from camera-relative space into world space, so cells can be placed at absolute
        // block coordinates.
        pose.translate(-cam.x, -cam.y, -cam.z);

        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        MultiBufferSource ghost = new GhostBufferSource(buffers, ALPHA);
        BlockRenderDispatcher blockRenderer = mc.getBlockRenderer();

        for (Map.Entry<BlockPos, Block> cell : shape.cells().entrySet()) {
            BlockPos rp = Footprint.rotate(cell.getKey(), facing);
            // The cell offset is rotated to the facing first, so the same shape turns with the
            // player's direction.
            BlockPos world = master.offset(rp.getX(), rp.getY(), rp.getZ());
            // Already-built parts get no hologram.
            if (mc.level.getBlockState(world).is(cell.getValue())) continue;

            BlockState state = cell.getValue().defaultBlockState();
            pose.pushPose();
            pose.translate(world.getX(), world.getY(), world.getZ());
            // FULL_BRIGHT is full block and sky light, so the hologram is fully lit whatever the
            // real light is.
            blockRenderer.renderSingleBlock(state, pose, ghost, LightTexture.FULL_BRIGHT,
                    OverlayTexture.NO_OVERLAY);
            pose.popPose();
        }

        pose.popPose();
        // Flushes the buffered hologram vertices now, inside this render stage, rather than
        // leaving them in the shared buffer for a later flush.
        buffers.endBatch();
    }

    /**
     * Routes every render type to a single translucent {@link VertexConsumer}
     * wrapped over the shared translucent moving-block buffer.
     */
    private static final class GhostBufferSource implements MultiBufferSource {
        private final VertexConsumer ghost;

        GhostBufferSource(BufferSource delegate, float alpha) {
            // The consumer is fetched once per frame; every render type the block model asks for
            // is sent through this one translucent buffer, so cutout and solid parts are faded
            // too.
            this.ghost = new GhostVertexConsumer(delegate.getBuffer(RenderType.translucentMovingBlock()), alpha);
        }

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return ghost;
        }
    }
}
