package com.weltanix.corelib.multiblock;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Conjunto de posições <b>à volta do master</b> que uma base precisa ter substituíveis para ser
 * colocada.
 *
 * <p>Constrói-se a partir de uma das fábricas:
 * <pre>
 *   Footprint.octagon(2);                 // octógono à volta do master, no mesmo andar
 *   Footprint.rectangle(-1, 2, -1, 0);    // retângulo x∈[-1,2], z∈[-1,0]
 * </pre>
 * {@link #placed(Direction)} devolve o footprint rodado para a direção do master.
 * Todas as fábricas excluem o próprio master e devolvem offsets com {@code y=0}.
 */
public final class Footprint {

    /**
     * Offsets are relative to the master, referenced to north, always with y=0 and never
     * containing (0,0,0).
     */
    private final List<BlockPos> offsets;
    private final boolean rotates;
    private final double centerX;
    private final double centerZ;

    private Footprint(List<BlockPos> offsets, boolean rotates, double centerX, double centerZ) {
        this.offsets = offsets;
        this.rotates = rotates;
        this.centerX = centerX;
        this.centerZ = centerZ;
    }

    /** Centro do footprint relativo ao master. */
    public double centerX() { return centerX; }
    public double centerZ() { return centerZ; }

    /**
     * Octógono preenchido de raio {@code r} à volta do master: o quadrado {@code max(|dx|,|dz|) <= r}
     * sem as três células de cada canto. Só usa a altura do master e não roda.
     */
    public static Footprint octagon(int radius) {
        List<BlockPos> out = new ArrayList<>();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (dx == 0 && dz == 0) continue;
                int ax = Math.abs(dx), az = Math.abs(dz);
                // A cell is a corner when one axis is at the radius and the other is within one of
                // it; for radius 2 that drops (±2,±2), (±2,±1) and (±1,±2), leaving 24 - 12 = 12
                // cells.
                boolean corner = (ax == radius && az >= radius - 1) || (az == radius && ax >= radius - 1);
                if (!corner) out.add(new BlockPos(dx, 0, dz));
            }
        }
        // The octagon is symmetric under quarter turns, so it never rotates and its centre is the
        // master itself.
        return new Footprint(out, false, 0, 0);
    }

    /**
     * Retângulo de offsets {x∈[minX,maxX], z∈[minZ,maxZ]} à volta do master (que é o (0,0),
     * não incluído). Roda com a direção do master.
     */
    public static Footprint rectangle(int minX, int maxX, int minZ, int maxZ) {
        List<BlockPos> out = new ArrayList<>();
        for (int dx = minX; dx <= maxX; dx++) {
            for (int dz = minZ; dz <= maxZ; dz++) {
                if (dx == 0 && dz == 0) continue; // master não entra no footprint
                out.add(new BlockPos(dx, 0, dz));
            }
        }
        // centro do retângulo em X/Z relativo ao master
        double cx = (minX + maxX) / 2.0;
        double cz = (minZ + maxZ) / 2.0;
        return new Footprint(out, true, cx, cz);
    }

    /** Roda um offset referenciado a norte para a direção do master. */
    public static BlockPos rotate(BlockPos off, Direction facing) {
        // Quarter turns about the vertical axis with y kept; north and any vertical direction
        // leave the offset unchanged. East maps (1,0,0) to (0,0,1) and west maps it to (0,0,-1).
        return switch (facing) {
            case SOUTH -> new BlockPos(-off.getX(), off.getY(), -off.getZ());
            case EAST -> new BlockPos(-off.getZ(), off.getY(), off.getX());
            case WEST -> new BlockPos(off.getZ(), off.getY(), -off.getX());
            default -> off;
        };
    }

    /** Os offsets do footprint rodados para {@code facing}; sem rotação devolve a própria lista. */
    public List<BlockPos> placed(Direction facing) {
        // Non-rotating footprints hand back the internal list itself, so callers must not modify
        // the result.
        if (!rotates) return offsets;
        List<BlockPos> out = new ArrayList<>(offsets.size());
        for (BlockPos off : offsets) out.add(rotate(off, facing));
        return out;
    }

    /**
     * Todas as células {@code master + rotate(off, facing)} são substituíveis e, se {@code playerPos}
     * for dado, nenhuma ocupa a posição do jogador (pés ou cabeça).
     */
    public boolean canPlace(LevelReader level, BlockPos master, @Nullable BlockPos playerPos, Direction facing) {
        for (BlockPos off : placed(facing)) {
            BlockPos p = master.offset(off.getX(), off.getY(), off.getZ());
            // The first blocking cell ends the check, so later cells are never read.
            if (!level.getBlockState(p).canBeReplaced()) return false;
            // o jogador não pode ficar dentro de uma célula
            if (playerPos != null && (p.equals(playerPos) || p.equals(playerPos.above()))) return false;
        }
        return true;
    }

    /**
     * Qual {@code master} (do bloco {@code masterBlock}, com a {@code facing} dada) tem {@code partPos} numa
     * das suas células rodadas? Devolve a primeira posição candidata com o bloco e a {@code facing} certos.
     */
    @Nullable
    public BlockPos findMaster(LevelReader level, BlockPos partPos, Direction facing, Block masterBlock, DirectionProperty facingProp) {
        for (BlockPos off : placed(facing)) {
            // This inverts placement: if partPos equals master + off, then the master sits at
            // partPos - off.
            BlockPos candidate = partPos.offset(-off.getX(), -off.getY(), -off.getZ());
            BlockState s = level.getBlockState(candidate);
            // The facing must match too, otherwise a master facing another way could claim a cell
            // it does not rotate onto.
            if (s.is(masterBlock) && s.getValue(facingProp) == facing) return candidate;
        }
        return null;
    }
}
