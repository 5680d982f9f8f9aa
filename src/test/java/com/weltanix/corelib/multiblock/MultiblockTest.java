/*
 * Checks the shape registry in MultiblockShapes, the rotation that worldCell applies, Footprint
 * placement and lookup, and how MultiblockDismantle restores a structure's blocks, with the core
 * mod and a test mod loaded. Registered shapes stay in the static registry between tests, so which
 * blocks count as build blocks depends on what earlier tests registered. Each test that places
 * blocks uses a fresh TestWorld level, with M as the master position.
 */
package com.weltanix.corelib.multiblock;

import static com.weltanix.corelib.multiblock.MultiblockShapes.*;
import static net.minecraft.core.Direction.*;
import static net.minecraft.world.level.block.HorizontalDirectionalBlock.FACING;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import com.weltanix.corelib.WeltanixCorLib;
import com.weltanix.testmod.TestMod;
import com.weltanix.testmod.TestWorld;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.common.conditions.ICondition;
import standin.StandInLoader;

/** Shapes registered here never use lift_post or lift_floor, and only the first test uses frame as a cell. */
class MultiblockTest {

    static final BlockPos M = new BlockPos(10, 64, 10);

    @BeforeAll
    static void load() { StandInLoader.load(Dist.CLIENT, WeltanixCorLib.class, TestMod.class); }

    static Block at(Level level, BlockPos pos) { return level.getBlockState(pos).getBlock(); }

    static MultiblockShape.Builder shape() { return MultiblockShape.builder(TestMod.MASTER.get()); }

    @Test
    void dependentModRegistersAndLooksUpAShape() {
        Block master = TestMod.MASTER.get(), frame = TestMod.FRAME.get(), slab = NavCoreMultiblocks.PAD_SLAB.get();
        assertFalse(isBuildBlock(frame));
        // box takes x, y and z ranges in pairs, so box(-1, 1, 0, 0, 1, 1) is x -1..1 at y 0 and z
        // 1, three cells; with the slab below, the shape has the four cells asserted.
        MultiblockShape shape = shape().box(-1, 1, 0, 0, 1, 1, frame).cell(0, -1, 0, slab).build();
        register(shape);
        register(shape().cell(1, 0, 0, frame).build());
        // A second shape for the same master was registered after this one, yet forMaster returns
        // the first.
        assertSame(shape, forMaster(master));
        assertEquals(4, shape.cells().size());
        assertEquals(-1, shape.minCellY());
        assertTrue(isBuildBlock(frame) && isBuildBlock(slab) && !isBuildBlock(master));
        assertTrue(isInfrastructure(master) && isInfrastructure(frame));
        assertTrue(usesBlockId(ResourceLocation.parse("testmod:master")) && usesBlockId(ResourceLocation.parse("weltanix_corelib:pad_slab")));
        // EAST turns a cell offset (x, z) into (-z, x): (1, 0, 2) becomes (-2, 0, 1), and M plus
        // that is (8, 64, 11).
        assertEquals(new BlockPos(8, 64, 11), worldCell(M, new BlockPos(1, 0, 2), EAST));
    }

    @Test
    void shapeRules() {
        assertThrows(IllegalStateException.class, () -> shape().build());
        // minCellY is the lower of 0 and the lowest cell, so a shape lying entirely above its
        // master gives 0, not 2.
        assertEquals(0, shape().cell(0, 2, 0, TestMod.FRAME.get()).build().minCellY());
        Block floor = NavCoreMultiblocks.LIFT_FLOOR.get();
        assertFalse(isInfrastructure(floor));
        // protect adds a block to infrastructure without making it a build block.
        protect(floor);
        assertTrue(isInfrastructure(floor) && !isBuildBlock(floor));
        BlockPos cell = new BlockPos(1, 3, -2);
        assertEquals(cell, worldCell(BlockPos.ZERO, cell, NORTH));
        // SOUTH negates x and z; WEST turns (x, z) into (z, -x), so (1, -2) becomes (-2, -1);
        // NORTH, above, keeps the offset.
        assertEquals(new BlockPos(-1, 3, 2), worldCell(BlockPos.ZERO, cell, SOUTH));
        assertEquals(new BlockPos(-2, 3, -1), worldCell(BlockPos.ZERO, cell, WEST));
    }

    @Test
    void footprintIsPlacedAndFoundAroundTheMaster() {
        Level level = new TestWorld().level;
        Footprint rect = Footprint.rectangle(1, 2, 0, 0);
        // rectangle(1, 2, 0, 0) covers x 1..2 at z 0 when facing north; turned east these cells
        // become (0, 0, 1) and (0, 0, 2), and centerX is their middle, (1 + 2) / 2 = 1.5.
        assertEquals(List.of(new BlockPos(0, 0, 1), new BlockPos(0, 0, 2)), rect.placed(EAST));
        assertEquals(1.5, rect.centerX());
        assertTrue(rect.canPlace(level, M, null, EAST));
        level.setBlock(M.offset(0, 0, 2), TestMod.FRAME.get().defaultBlockState(), 3);
        // A block on one of the east cells stops placement; facing north the cells are (1, 0, 0)
        // and (2, 0, 0), which are still free.
        assertFalse(rect.canPlace(level, M, null, EAST));
        assertTrue(rect.canPlace(level, M, null, NORTH));
        level.setBlock(M, TestMod.MASTER.get().defaultBlockState().setValue(FACING, EAST), 3);
        // From the cell at M + (0, 0, 1), findMaster works back to M, where a master facing EAST
        // stands.
        assertEquals(M, rect.findMaster(level, M.offset(0, 0, 1), EAST, TestMod.MASTER.get(), FACING));
    }

    @Test
    void footprintRules() {
        List<BlockPos> oct = Footprint.octagon(2).placed(EAST);
        assertEquals(12, oct.size());
        assertEquals(oct, Footprint.octagon(2).placed(NORTH));
        assertTrue(oct.containsAll(List.of(new BlockPos(2, 0, 0), new BlockPos(0, 0, -2), new BlockPos(-1, 0, 1))));
        assertFalse(oct.contains(BlockPos.ZERO) || oct.contains(new BlockPos(2, 0, 1)) || oct.contains(new BlockPos(-1, 0, -2)));

        Level level = new TestWorld().level;
        Footprint rect = Footprint.rectangle(0, 1, 0, 0);
        assertFalse(rect.canPlace(level, M, M.offset(1, 0, 0), NORTH));
        assertFalse(rect.canPlace(level, M, M.offset(1, -1, 0), NORTH));
        // A position on the cell at (1, 0, 0), or one block below it, blocks placement; two blocks
        // below does not.
        assertTrue(rect.canPlace(level, M, M.offset(1, -2, 0), NORTH));
        level.setBlock(M, TestMod.MASTER.get().defaultBlockState(), 3);
        assertNull(rect.findMaster(level, M.offset(1, 0, 0), NORTH, TestMod.OTHER_MASTER.get(), FACING));
        assertNull(rect.findMaster(level, M.offset(-1, 0, 0), SOUTH, TestMod.MASTER.get(), FACING));
    }

    @Test
    void revertShapeRebuildsTheBuildBlocks() {
        Level level = new TestWorld().level;
        Block pad = NavCoreMultiblocks.PAD.get(), casing = NavCoreMultiblocks.MULTIBLOCK_CASING.get();
        level.setBlock(M, TestMod.MASTER.get().defaultBlockState(), 3);
        // Turned east, the pad cell (1, 0, 0) lands on M + (0, 0, 1), the position passed last, so
        // that cell is cleared and its pad dropped as an item; the casing cell lands on (-2, 1, 0)
        // and is placed again, and the master becomes air.
        MultiblockDismantle.revertShape(level, M, EAST, shape().cell(1, 0, 0, pad).cell(0, 1, 2, casing).build(), M.offset(0, 0, 1));
        assertSame(Blocks.AIR, at(level, M));
        assertSame(Blocks.AIR, at(level, M.offset(0, 0, 1)));
        assertSame(casing, at(level, M.offset(-2, 1, 0)));
        assertEquals(List.of(pad.asItem()), level.droppedStacks.stream().map(s -> s.getItem()).toList());
    }

    @Test
    void dismantleRules() {
        Block pad = NavCoreMultiblocks.PAD.get(), frame = TestMod.FRAME.get();
        Level level = new TestWorld().level;
        MultiblockDismantle.revert(level, M, SOUTH, Footprint.rectangle(0, 1, 0, 0), pad, M);
        assertSame(pad, at(level, M.offset(-1, 0, 0)));
        assertSame(Blocks.AIR, at(level, M));
        // SOUTH sends cell (1, 0, 0) to (-1, 0, 0), where pad is placed; the cell at M is the one
        // passed last, so it stays air and yields the single dropped pad.
        assertEquals(List.of(pad.asItem()), level.droppedStacks.stream().map(s -> s.getItem()).toList());

        level = new TestWorld().level;
        MultiblockDismantle.revertShape(level, M, NORTH, shape().box(0, 1, 0, 0, 0, 0, frame).build(), BlockPos.ZERO);
        assertSame(frame, at(level, M));
        // BlockPos.ZERO is not a cell of this shape, so both frame cells, including the one at the
        // master position, are placed again.
        assertSame(frame, at(level, M.offset(1, 0, 0)));
        assertFalse(MultiblockDismantle.isActive());

        Level client = new TestWorld().clientLevel;
        client.setBlock(M, TestMod.MASTER.get().defaultBlockState(), 3);
        MultiblockDismantle.revertShape(client, M, NORTH, shape().cell(1, 0, 0, pad).build(), BlockPos.ZERO);
        MultiblockDismantle.revert(client, M, NORTH, Footprint.octagon(1), pad, BlockPos.ZERO);
        assertSame(TestMod.MASTER.get(), at(client, M));
        // On a client level both calls leave the world as it was: the master stays and no pad is
        // placed.
        assertSame(Blocks.AIR, at(client, M.offset(1, 0, 0)));
    }

    @Test
    void shapeUsesBlockConditionDecodedAsTheHostDoes() {
        register(MultiblockShape.builder(TestMod.OTHER_MASTER.get()).cell(0, 1, 0, NavCoreMultiblocks.PAD.get()).build());
        assertTrue(condition("testmod:other_master"));
        assertTrue(condition("weltanix_corelib:pad"));
        // Once a shape is registered, its master and cell block ids pass the condition; lift_post,
        // used by no registered shape, fails.
        assertFalse(condition("weltanix_corelib:lift_post"));
    }

    static boolean condition(String block) {
        JsonObject json = new JsonObject();
        json.addProperty("type", "weltanix_corelib:shape_uses_block");
        json.addProperty("block", block);
        return ICondition.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow().test(ICondition.IContext.EMPTY);
    }
}
