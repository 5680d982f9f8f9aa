package com.weltanix.corelib.multiblock.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.weltanix.corelib.WeltanixCorLib;
import com.weltanix.corelib.multiblock.MultiblockShape;
import com.weltanix.corelib.multiblock.MultiblockShapes;
import com.weltanix.corelib.multiblock.NavCoreMultiblocks;
import com.weltanix.testmod.TestMod;
import com.weltanix.testmod.TestWorld;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import standin.StandInLoader;

class ScrewGunItemTest {

    static final SoundEvent CLANK = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("testmod", "clank"));
    final TestWorld world = new TestWorld();
    final ServerPlayer player = world.join(false);

    @BeforeAll
    static void load() {
        StandInLoader.load(Dist.CLIENT, WeltanixCorLib.class, TestMod.class);
        Block frame = TestMod.FRAME.get();
        // an L that looks different in each facing; a north-only one; boxes of 600 and 601 cells
        MultiblockShapes.register(MultiblockShape.builder(TestMod.MASTER.get()).cell(0, 0, 0, frame).cell(1, 0, 0, frame)
                .cell(0, 1, 0, frame).cell(0, 0, 1, NavCoreMultiblocks.MULTIBLOCK_CASING.get()).build());
        MultiblockShapes.register(MultiblockShape.builder(TestMod.OTHER_MASTER.get()).cell(0, 0, 0, frame)
                .cell(0, 0, 1, frame).cell(0, 0, 2, frame).cell(1, 0, 2, frame).rotates(false).assembleSound(() -> CLANK).build());
        MultiblockShapes.register(MultiblockShape.builder(TestMod.MASTER.get()).box(0, 9, 0, 5, 0, 9, frame).build());
        MultiblockShapes.register(MultiblockShape.builder(TestMod.OTHER_MASTER.get()).box(0, 9, 0, 5, 0, 9, frame).cell(0, 6, 0, frame).build());
    }

    ScrewGunItemTest() {
        TestMod.MASTER.get().placedAt.clear();
        TestMod.OTHER_MASTER.get().placedAt.clear();
    }

    void build(BlockPos at, Map<BlockPos, Block> cells) {
        cells.forEach((p, b) -> world.level.setBlock(at.offset(p.getX(), p.getY(), p.getZ()), b.defaultBlockState(), 3));
    }

    InteractionResult click(BlockPos pos) {
        return NavCoreMultiblocks.SCREW_GUN.get().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(0, 0, 0), Direction.UP, pos, false)));
    }

    String lastMessage() {
        return player.actionBarMessages.get(player.actionBarMessages.size() - 1).getString();
    }

    Direction facingAt(BlockPos pos) {
        return world.level.getBlockState(pos).getValue(HorizontalDirectionalBlock.FACING);
    }

    @Test
    void clickOnABuildBlockAssemblesTheRotatedStructure() {
        BlockPos m = new BlockPos(10, 64, 10);
        Block frame = TestMod.FRAME.get();
        // the L turned east, while the player looks north
        build(m, Map.of(BlockPos.ZERO, frame, new BlockPos(0, 0, 1), frame, new BlockPos(0, 1, 0), frame,
                new BlockPos(-1, 0, 0), NavCoreMultiblocks.MULTIBLOCK_CASING.get()));
        player.setYRot(180);

        assertEquals(InteractionResult.CONSUME, click(m.above()));

        assertSame(TestMod.MASTER.get(), world.level.getBlockState(m).getBlock());
        assertEquals(Direction.EAST, facingAt(m));
        assertTrue(world.level.getBlockState(m.above()).is(Blocks.AIR));
        assertEquals(List.of(m), TestMod.MASTER.get().placedAt);
        assertEquals(List.of(SoundEvents.ANVIL_USE), world.level.playedSounds);
        assertEquals("Multiblock assembled", lastMessage());
    }

    void refused(BlockPos pos) {
        assertEquals(InteractionResult.CONSUME, click(pos));
        assertEquals("These blocks form no known multiblock", lastMessage());
        assertSame(TestMod.FRAME.get(), world.level.getBlockState(pos).getBlock());
    }

    @Test
    void onlyAWholeShapeWithinTheRegionLimitAssembles() {
        Block frame = TestMod.FRAME.get();
        Map<BlockPos, Block> l = MultiblockShapes.forMaster(TestMod.MASTER.get()).cells();
        player.setYRot(180);
        assertEquals(InteractionResult.PASS, click(BlockPos.ZERO));

        BlockPos missing = new BlockPos(0, 64, 0);
        build(missing, l);
        world.level.setBlock(missing.above(), Blocks.AIR.defaultBlockState(), 3);
        refused(missing);
        BlockPos extra = new BlockPos(20, 64, 0);
        build(extra, l);
        world.level.setBlock(extra.below(), frame.defaultBlockState(), 3);
        refused(extra);

        // a shape that does not rotate matches facing north only, whichever way the player looks
        Map<BlockPos, Block> bar = MultiblockShapes.forMaster(TestMod.OTHER_MASTER.get()).cells();
        BlockPos turned = new BlockPos(40, 64, 0);
        bar.forEach((p, b) -> world.level.setBlock(turned.offset(-p.getZ(), 0, p.getX()), frame.defaultBlockState(), 3));
        refused(turned);
        BlockPos north = new BlockPos(60, 64, 0);
        build(north, bar);
        player.setYRot(270);
        click(north);
        assertEquals(Direction.NORTH, facingAt(north));
        assertEquals(List.of(north), TestMod.OTHER_MASTER.get().placedAt);
        assertEquals(List.of(CLANK), world.level.playedSounds);

        // 600 connected build blocks are still read, the 601st gives up
        BlockPos box = new BlockPos(100, 64, 0);
        build(box, MultiblockShapes.all().get(2).cells());
        player.setYRot(180);
        click(box.offset(5, 5, 5));
        assertEquals(List.of(box), TestMod.MASTER.get().placedAt);
        assertEquals(Direction.NORTH, facingAt(box));
        BlockPos tall = new BlockPos(200, 64, 0);
        build(tall, MultiblockShapes.all().get(3).cells());
        refused(tall);
        assertEquals(List.of(north), TestMod.OTHER_MASTER.get().placedAt);
    }
}
