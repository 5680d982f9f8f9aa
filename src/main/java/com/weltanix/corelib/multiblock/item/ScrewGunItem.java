/*
 * Turns a connected cluster of build blocks into a single master block. Right-clicking a build
 * block on the server collects the cluster by flood fill, then tries each registered shape in
 * turn. The first shape whose cells, rotated to an allowed facing and anchored at some region
 * block, land exactly on the region wins. The region is then cleared without drops, and the master
 * is placed at the anchor with that facing. A sound and a status message follow. Shift right-click
 * only opens a screen on the client.
 */
package com.weltanix.corelib.multiblock.item;

import com.weltanix.corelib.multiblock.Footprint;
import com.weltanix.corelib.multiblock.MultiblockShape;
import com.weltanix.corelib.multiblock.MultiblockShapes;
import com.weltanix.corelib.multiblock.client.MultiblockClient;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;

/**
 * Reconhece a estrutura montada com blocos de construção e a substitui pelo master
 * (Shift-clique abre o GUI; clicar num bloco de construção dispara o match). Toda a geometria vem de {@link MultiblockShape}.
 */
public class ScrewGunItem extends Item {
    /** Limite de blocos para o preenchimento por inundação (anti-vazamento descontrolado). */
    private static final int MAX_REGION = 600;

    /**
     * Fixed rotation order, used when the player's facing is unknown or vertical, and as the only
     * order for rotating shapes in that case.
     */
    private static final Direction[] HORIZONTAL = {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST};

    public ScrewGunItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Without Shift the item does nothing here, so the use falls through to other handlers.
        if (!player.isShiftKeyDown()) {
            return InteractionResultHolder.pass(stack);
        }
        // Shift abre o GUI, apenas do lado cliente.
        if (level.isClientSide() && FMLEnvironment.dist == Dist.CLIENT) {
            MultiblockClient.openScrewGunScreen();
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        BlockPos clicked = ctx.getClickedPos();
        if (!MultiblockShapes.isBuildBlock(level.getBlockState(clicked).getBlock())) {
            return InteractionResult.PASS;
        }
        // The client only reports success; matching and block edits happen on the server alone.
        if (level.isClientSide()) return InteractionResult.SUCCESS;

        Map<BlockPos, Block> region = floodFill(level, clicked);
        // A null region means the cluster grew past MAX_REGION.
        if (region == null) {
            message(ctx, "screen.weltanix_corelib.screw_gun.no_shape");
            return InteractionResult.CONSUME;
        }
        // A null player leaves the fixed HORIZONTAL rotation order in effect.
        Direction playerFacing = ctx.getPlayer() != null ? ctx.getPlayer().getDirection() : null;

        // The iteration order of MultiblockShapes.all() decides which shape wins when several
        // would match.
        for (MultiblockShape shape : MultiblockShapes.all()) {
            Match m = tryMatch(shape, region, playerFacing);
            if (m == null) continue;
            for (BlockPos p : region.keySet()) {
                // Every region block is removed before the master is set, so the anchor cell,
                // which lies inside the region, ends up holding the master. Drops are suppressed
                // so the consumed blocks yield no items.
                level.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL | Block.UPDATE_SUPPRESS_DROPS);
            }
            Block master = shape.master();
            // The master block must have the horizontal FACING property, or setValue throws.
            BlockState masterState = master.defaultBlockState().setValue(HorizontalDirectionalBlock.FACING, m.facing);
            level.setBlock(m.master, masterState, Block.UPDATE_ALL);
            master.setPlacedBy(level, m.master, masterState, ctx.getPlayer(), ItemStack.EMPTY);
            SoundEvent sound = shape.assembleSound() != null ? shape.assembleSound().get() : SoundEvents.ANVIL_USE;
            level.playSound(null, m.master, sound, SoundSource.BLOCKS, 1.0f, 1.0f);
            message(ctx, "screen.weltanix_corelib.screw_gun.done");
            return InteractionResult.CONSUME;
        }
        message(ctx, "screen.weltanix_corelib.screw_gun.no_shape");
        return InteractionResult.CONSUME;
    }

    @Nullable
    private static Map<BlockPos, Block> floodFill(Level level, BlockPos start) {
        // Breadth-first search over all six neighbours, including up and down. The map records
        // each position's block for later comparison.
        Map<BlockPos, Block> out = new HashMap<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        queue.add(start);
        out.put(start, level.getBlockState(start).getBlock());
        while (!queue.isEmpty()) {
            BlockPos p = queue.poll();
            for (Direction d : Direction.values()) {
                BlockPos n = p.relative(d);
                if (out.containsKey(n)) continue;
                BlockState s = level.getBlockState(n);
                if (!MultiblockShapes.isBuildBlock(s.getBlock())) continue;
                // The size check runs before each insert, so at most 600 blocks are kept. Finding
                // a 601st connected build block returns null.
                if (out.size() >= MAX_REGION) return null;
                out.put(n, s.getBlock());
                queue.add(n);
            }
        }
        return out;
    }

    @Nullable
    private static Match tryMatch(MultiblockShape shape, Map<BlockPos, Block> region, @Nullable Direction playerFacing) {
        // Differing counts reject at once. The region always holds at least the start block, so a
        // shape that passes this check has at least one cell and the next line cannot fail.
        if (shape.cells().size() != region.size()) return null;
        // Any cell can serve as the pivot, because every region block of the same type is tried as
        // its image.
        Map.Entry<BlockPos, Block> pivot = shape.cells().entrySet().iterator().next();
        BlockPos pv = pivot.getKey();
        Block pvBlock = pivot.getValue();

        Direction[] facings = shape.rotates() ? facingOrder(playerFacing) : new Direction[] {Direction.NORTH};
        for (Direction facing : facings) {
            BlockPos rp = Footprint.rotate(pv, facing);
            for (Map.Entry<BlockPos, Block> r : region.entrySet()) {
                if (r.getValue() != pvBlock) continue;
                // The master is the candidate position minus the rotated pivot offset. For
                // example, offset (1,0,2) and candidate (10,64,5) give master (9,64,3).
                BlockPos master = r.getKey().offset(-rp.getX(), -rp.getY(), -rp.getZ());
                if (matches(shape, master, facing, region)) {
                    return new Match(master, facing);
                }
            }
        }
        return null;
    }

    /** Facing do jogador primeiro (encaixe natural), depois as outras três rotações. */
    private static Direction[] facingOrder(@Nullable Direction pf) {
        if (pf == null || pf.getAxis().isVertical()) return HORIZONTAL;
        // The player's facing is tried first, then counter-clockwise, opposite and clockwise. For
        // example, NORTH gives NORTH, WEST, SOUTH, EAST.
        return new Direction[] {pf, pf.getCounterClockWise(), pf.getOpposite(), pf.getClockWise()};
    }

    private static boolean matches(MultiblockShape shape, BlockPos master, Direction facing,
            Map<BlockPos, Block> region) {
        for (Map.Entry<BlockPos, Block> e : shape.cells().entrySet()) {
            BlockPos rp = Footprint.rotate(e.getKey(), facing);
            BlockPos world = master.offset(rp.getX(), rp.getY(), rp.getZ());
            // Positions outside the region give null, which never equals a shape block, so they
            // fail the match. Blocks are compared by identity.
            if (region.get(world) != e.getValue()) return false;
        }
        return true;
    }

    private static void message(UseOnContext ctx, String key) {
        if (ctx.getPlayer() != null) {
            // Passing true shows the text in the action bar rather than in chat.
            ctx.getPlayer().displayClientMessage(Component.translatable(key), true);
        }
    }

    private record Match(BlockPos master, Direction facing) {
    }
}
