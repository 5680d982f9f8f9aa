/*
 * Drives the screw gun through its selection screen and its hologram on the client Minecraft
 * instance, and through its assembly click on a server TestWorld. Shapes registered in one test
 * stay registered, so later tests refer to them by index (3 from the third test, 4 to 6 from the
 * fifth) and the tests must run in their annotated order. Before each test the constructor places,
 * turns and crouches the client player with a gun in the main hand, and each test gets its own
 * world and server player.
 */
package com.weltanix.corelib.multiblock.item;

import static com.weltanix.corelib.multiblock.MultiblockShape.builder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.weltanix.corelib.WeltanixCorLib;
import com.weltanix.corelib.multiblock.MultiblockShape;
import com.weltanix.corelib.multiblock.MultiblockShapes;
import com.weltanix.corelib.multiblock.NavCoreMultiblocks;
import com.weltanix.corelib.multiblock.client.ScrewGunGhost;
import com.weltanix.testmod.TestMod;
import com.weltanix.testmod.TestWorld;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import standin.StandInLoader;

/** Shapes add up from test to test, so the order matters. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ScrewGunTest {

    static final Minecraft MC = Minecraft.getInstance();
    static final BufferSource BUFFERS = MC.renderBuffers().bufferSource();
    static final SoundEvent CLANK = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("clank"));
    static Block frame, casing;
    static TestMod.Master master;
    final TestWorld world = new TestWorld();
    final ServerPlayer player = world.join(true);

    @BeforeAll
    static void load() {
        StandInLoader.load(Dist.CLIENT, WeltanixCorLib.class, TestMod.class);
        frame = TestMod.FRAME.get();
        master = TestMod.MASTER.get();
        casing = NavCoreMultiblocks.MULTIBLOCK_CASING.get();
    }

    ScrewGunTest() {
        // This position is the camera origin that draw() adds back to drawn vertices to recover
        // block positions; yaw 270 faces east.
        MC.player.setPos(2, 64, 3);
        MC.player.setYRot(270);
        MC.player.setShiftKeyDown(true);
        gun(InteractionHand.MAIN_HAND);
    }

    static void register(MultiblockShape.Builder shape) {
        MultiblockShapes.register(shape.build());
    }

    static void gun(InteractionHand hand) {
        MC.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        if (hand != null) MC.player.setItemInHand(hand, new ItemStack(NavCoreMultiblocks.SCREW_GUN.get()));
    }

    static void use() {
        NavCoreMultiblocks.SCREW_GUN.get().use(MC.level, MC.player, InteractionHand.MAIN_HAND);
    }

    static List<String> render() {
        GuiGraphics g = new GuiGraphics(MC, BUFFERS);
        MC.screen.render(g, 0, 0, 0);
        return g.texts.stream().map(GuiGraphics.Text::text).toList();
    }

    static void assertShows(String line) {
        assertTrue(render().contains(line), line);
    }

    static void press(String label) {
        MC.screen.renderables.stream().map(Button.class::cast).filter(b -> b.getMessage().getString().equals(label))
                .findFirst().orElseThrow().onPress();
    }

    @Test
    @Order(1)
    void shiftUseOpensTheScreen() {
        use();
        assertShows("No multiblocks registered");
        press("Project");
        // With no shapes, Project arms nothing and the screen stays open with the same message.
        assertFalse(ScrewGunGhost.isActive());
        assertShows("No multiblocks registered");

        // Shape 0 is a 2 x 2 square of frame at y 0 and another of casing at y 1, which gives the
        // two 4x lines checked below.
        register(builder(master).box(0, 1, 0, 0, 0, 1, frame).box(0, 1, 1, 1, 0, 1, casing));
        register(builder(TestMod.OTHER_MASTER.get()).cell(0, 0, 0, frame));
        register(builder(master).cell(0, 0, 0, casing));
        use();
        List<String> texts = render();
        assertEquals(List.of("Screw Gun", "block.testmod.master"), texts.subList(0, 2));
        assertTrue(texts.containsAll(List.of("4x block.testmod.frame", "4x Multiblock Casing")));
        // the preview: in the panel, centred on (its middle, top + 100)
        var vs = BUFFERS.drawn(RenderType.solid());
        // The panel is 200 by 184 and centred in the GUI, so each corner coordinate is half the
        // leftover space on that axis.
        int left = (MC.guiWidth - 200) / 2, top = (MC.guiHeight - 184) / 2;
        var x = vs.stream().mapToDouble(v -> v.x).summaryStatistics();
        var y = vs.stream().mapToDouble(v -> v.y).summaryStatistics();
        assertTrue(x.getMin() >= left && x.getMax() <= left + 200 && y.getMin() >= top && y.getMax() <= top + 184);
        assertEquals(left + 100, (x.getMin() + x.getMax()) / 2, 0.01);
        // The preview stays inside the panel, with its horizontal middle at the panel's middle and
        // its vertical middle 100 below the top rather than at the panel's centre of 92.
        assertEquals(top + 100, (y.getMin() + y.getMax()) / 2, 0.01);

        press(">");
        press("Project");
        assertNull(MC.screen);
        // One step right and then Project closes the screen and arms the ghost with shape 1.
        assertEquals(1, ScrewGunGhost.index());
    }

    @Test
    @Order(2)
    void arrowsWrapAndTheShapeIsRemembered() {
        use();
        assertShows("block.testmod.other_master");
        press(">");
        assertShows("1x Multiblock Casing");
        press(">");
        assertShows("4x block.testmod.frame");
        press("<");
        press("Cancel");
        assertNull(MC.screen);
        assertFalse(ScrewGunGhost.isActive());
        use();
        // Cancel closes the screen without arming, yet reopening shows shape 2, the last one
        // viewed.
        assertShows("1x Multiblock Casing");
    }

    static void aim(int x) {
        MC.hitResult = new BlockHitResult(new Vec3(x, 63, 5), Direction.UP, new BlockPos(x, 63, 5), false);
    }

    static InputEvent.InteractionKeyMappingTriggered attack() {
        // Posts an attack key trigger for the main hand and returns the event, so its cancel and
        // swing flags can be read.
        return NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(0, MC.options.keyAttack, InteractionHand.MAIN_HAND));
    }

    /** Each drawn cube's cell (its first vertex is its lowest corner). */
    static Set<BlockPos> draw() {
        BUFFERS.clearDrawn();
        Camera camera = new Camera();
        camera.setup(MC.player);
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, new PoseStack(), camera));
        var vs = BUFFERS.drawn(RenderType.translucentMovingBlock());
        // Every hologram vertex is drawn with the reduced alpha 115.
        vs.forEach(v -> assertEquals(115, v.alpha));
        Set<BlockPos> cells = new HashSet<>();
        // Each cube takes 24 vertices (6 faces of 4), so every 24th vertex starts a new cube;
        // adding the player's (2, 64, 3) turns camera-relative coordinates back into block
        // positions.
        for (int i = 0; i < vs.size(); i += 24) {
            var v = vs.get(i);
            cells.add(new BlockPos(Math.round(v.x) + 2, Math.round(v.y) + 64, Math.round(v.z) + 3));
        }
        return cells;
    }

    @Test
    @Order(3)
    void armedHologramDrawsLocksAndClears() {
        register(builder(master).cell(0, -1, 0, frame).cell(1, -1, 0, frame).cell(0, 0, 0, frame));
        ScrewGunGhost.activate(3);
        MC.level.setBlock(new BlockPos(5, 64, 6), frame.defaultBlockState(), 3);
        aim(5);
        // turned east, raised one; (1,-1,0) is built already
        Set<BlockPos> expected = Set.of(new BlockPos(5, 64, 5), new BlockPos(5, 65, 5));
        // Aimed at the top of (5, 63, 5), the origin is raised from (5, 64, 5) to (5, 65, 5)
        // because the lowest cell is at y -1; east turns (x, z) into (-z, x), so (1, -1, 0) lands
        // on the frame already at (5, 64, 6) and is not drawn.
        assertEquals(expected, draw());

        var attack = attack();
        assertTrue(attack.isCanceled());
        // While aiming with the gun, attack is cancelled without a hand swing and locks the
        // hologram in place.
        assertFalse(attack.shouldSwingHand());
        aim(20);
        gun(null);
        // Once locked, the hologram keeps its cells even though the aim moved and the gun is gone.
        assertEquals(expected, draw());

        MC.level.setBlock(new BlockPos(5, 65, 5), master.defaultBlockState(), 3);
        assertEquals(Set.of(), draw());
        // A master on the origin cell completes the locked hologram: nothing is drawn and the
        // ghost turns off.
        assertFalse(ScrewGunGhost.isActive());
    }

    @Test
    @Order(4)
    void liveHologramNeedsTheGunAndFollowsAim() {
        ScrewGunGhost.activate(3);
        aim(8);
        gun(null);
        // A live, unlocked hologram draws nothing without a gun in hand.
        assertEquals(Set.of(), draw());
        gun(InteractionHand.OFF_HAND);
        MC.hitResult = BlockHitResult.miss(new Vec3(0, 0, 0), Direction.UP, BlockPos.ZERO);
        assertFalse(attack().isCanceled());
        // With the gun in the off hand but the aim missing every block, attack is not cancelled
        // and nothing is drawn.
        assertEquals(Set.of(), draw());
        aim(5);
        attack();
        // projecting again drops the lock; a live preview over a master stays
        ScrewGunGhost.activate(3);
        aim(8);
        BlockPos at = new BlockPos(8, 65, 5);
        MC.level.setBlock(at, master.defaultBlockState(), 3);
        // The live preview's origin for an aim at x 8 is (8, 65, 5), and it is still drawn with a
        // master standing there.
        assertTrue(draw().contains(at));
    }

    void build(BlockPos at, int shape) {
        MultiblockShapes.all().get(shape).cells().forEach((p, b) -> set(at.offset(p.getX(), p.getY(), p.getZ()), b));
    }

    void set(BlockPos pos, Block block) {
        world.level.setBlock(pos, block.defaultBlockState(), 3);
    }

    InteractionResult click(BlockPos pos) {
        return NavCoreMultiblocks.SCREW_GUN.get().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(0, 0, 0), Direction.UP, pos, false)));
    }

    String message() {
        return player.actionBarMessages.get(player.actionBarMessages.size() - 1).getString();
    }

    void refused(BlockPos pos) {
        assertEquals(InteractionResult.CONSUME, click(pos));
        assertEquals("These blocks form no known multiblock", message());
        // A refusal consumes the click, reports the message and leaves the clicked frame in place.
        assertSame(frame, world.level.getBlockState(pos).getBlock());
    }

    @Test
    @Order(5)
    void clickAssemblesTheTurnedStructure() {
        // an L that differs in each facing (4); boxes of 600 (5) and 601 (6) blocks
        register(builder(master).cell(0, 0, 0, frame).cell(1, 0, 0, frame).cell(0, 1, 0, frame)
                .cell(0, 0, 1, casing).assembleSound(() -> CLANK));
        // Shape 5 is x 0..9, y 0..5, z 0..9, which is 10 x 6 x 10 = 600 frames, and it does not
        // rotate; shape 6 is the same box plus one frame at y 6, 601 blocks.
        register(builder(TestMod.OTHER_MASTER.get()).box(0, 9, 0, 5, 0, 9, frame).rotates(false));
        register(builder(master).box(0, 9, 0, 5, 0, 9, frame).cell(0, 6, 0, frame));
        BlockPos m = new BlockPos(10, 64, 10);
        // the L turned east, while the player looks north
        for (BlockPos p : List.of(m, m.offset(0, 0, 1), m.above())) set(p, frame);
        set(m.offset(-1, 0, 0), casing);
        // The blocks set above are shape 4 turned east, while yaw 180 faces north, so the turn is
        // read from the blocks, not from the player.
        player.setYRot(180);

        click(m.above());
        var state = world.level.getBlockState(m);
        assertSame(master, state.getBlock());
        assertEquals(Direction.EAST, state.getValue(HorizontalDirectionalBlock.FACING));
        assertSame(Blocks.AIR, world.level.getBlockState(m.above()).getBlock());
        assertEquals(List.of(m), master.placedAt);
        assertEquals(List.of(CLANK), world.level.playedSounds);
        // Clicking a cell assembles the shape: the master replaces the origin facing EAST, the
        // clicked cell becomes air, the shape's own sound plays once and the player gets the
        // assembled message.
        assertEquals("Multiblock assembled", message());
    }

    @Test
    @Order(6)
    void onlyAWholeShapeOf600OrLessAssembles() {
        assertEquals(InteractionResult.PASS, click(BlockPos.ZERO));
        BlockPos missing = new BlockPos(0, 64, 0), extra = new BlockPos(20, 64, 0), tall = new BlockPos(40, 64, 0);
        build(missing, 4);
        set(missing.above(), Blocks.AIR);
        // Shape 4 with its top frame removed is refused.
        refused(missing);
        build(extra, 4);
        set(extra.below(), frame);
        // A whole shape 4 with an extra frame under its origin cell is refused as well.
        refused(extra);
        build(tall, 6);
        refused(tall);

        // 600 blocks are read; a non-rotating shape faces north
        BlockPos box = new BlockPos(100, 64, 0);
        build(box, 5);
        player.setYRot(270);
        click(box.offset(5, 5, 5));
        assertEquals(List.of(box), TestMod.OTHER_MASTER.get().placedAt);
        assertEquals(Direction.NORTH, world.level.getBlockState(box).getValue(HorizontalDirectionalBlock.FACING));
        // Clicking inside the 600-block box assembles other_master at the box's origin facing
        // NORTH, although the player faces east, because the shape does not rotate; ANVIL_USE
        // plays because this shape sets no assemble sound.
        assertEquals(List.of(SoundEvents.ANVIL_USE), world.level.playedSounds);
    }
}
