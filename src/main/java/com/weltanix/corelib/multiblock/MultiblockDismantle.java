package com.weltanix.corelib.multiblock;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Desmontagem de multiblocos: repõe cada célula como o seu bloco de construção.
 * Uma flag impede a reentrância enquanto a desmontagem altera blocos no mundo.
 */
public final class MultiblockDismantle {

    private MultiblockDismantle() {}

    /**
     * This is a static flag shared by every level; only the server path ever sets it.
     */
    private static boolean active = false;

    /** Verdadeiro enquanto corre uma desmontagem. */
    public static boolean isActive() { return active; }

    /**
     * Repõe {@code padBlock} no master e em cada célula do footprint (só no servidor).
     * A célula {@code broken}, partida à mão, não é reposta: em vez disso larga o item de {@code padBlock}.
     */
    public static void revert(Level level, BlockPos master, Direction facing, Footprint footprint, Block padBlock, BlockPos broken) {
        // Re-entry is ignored, because setBlock below can trigger break handlers on neighbouring
        // cells that would call revert again.
        if (active || level.isClientSide()) return;
        active = true;
        try {
            // The master is reverted first, using the same pad block as every other cell.
            revertCell(level, master, padBlock, broken);

            for (BlockPos off : footprint.placed(facing)) {
                revertCell(level, master.offset(off.getX(), off.getY(), off.getZ()), padBlock, broken);
            }
        } finally {
            active = false;
        }
    }

    /**
     * Desmontagem por shape: repõe cada célula da shape com o seu bloco de construção (só no servidor).
     * A célula {@code broken} larga o item do seu bloco em vez de ser reposta.
     */
    public static void revertShape(Level level, BlockPos master, Direction facing, @Nullable MultiblockShape shape, BlockPos broken) {
        // A null shape does nothing, so callers can pass the result of forMaster unchecked.
        if (active || level.isClientSide() || shape == null) return;
        active = true;
        try {
            // Sem célula em (0,0,0) o master não tem bloco a repor, por isso é removido
            // (a não ser que seja o bloco partido).
            if (!shape.cells().containsKey(BlockPos.ZERO) && !master.equals(broken)) {
                // UPDATE_SUPPRESS_DROPS is added for this removal only, so the master is cleared
                // without its usual drops.
                level.setBlock(master, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL | Block.UPDATE_SUPPRESS_DROPS);
            }

            for (var e : shape.cells().entrySet()) {
                BlockPos rp = Footprint.rotate(e.getKey(), facing);
                revertCell(level, master.offset(rp.getX(), rp.getY(), rp.getZ()), e.getValue(), broken);
            }
        } finally {
            active = false;
        }
    }

    private static void revertCell(Level level, BlockPos cell, Block padBlock, BlockPos broken) {
        // The broken cell is already gone from the world, so it only pops its item and is not
        // rebuilt.
        if (cell.equals(broken)) {
            Block.popResource(level, cell, new ItemStack(padBlock));
        } else {
            // UPDATE_ALL updates neighbours and notifies clients.
            level.setBlock(cell, padBlock.defaultBlockState(), Block.UPDATE_ALL);
        }
    }
}
