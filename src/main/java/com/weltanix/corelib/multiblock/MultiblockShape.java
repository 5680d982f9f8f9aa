package com.weltanix.corelib.multiblock;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.block.Block;

/**
 * Geometria declarativa de um multibloco: as células são offsets relativos ao master,
 * referenciados a norte.
 *
 * @param cells offset relativo ao master → bloco esperado nessa célula
 * @param master bloco master
 * @param rotates se a shape roda com a direção do master
 * @param assembleSound som da montagem, opcional
 */
public record MultiblockShape(
        Map<BlockPos, Block> cells,
        Block master,
        boolean rotates,
        @Nullable Supplier<SoundEvent> assembleSound
) {
    /** Menor y entre as células, relativo ao master; nunca acima de 0. */
    public int minCellY() {
        // Starting at 0 clamps the result, so a shape whose cells all sit above the master still
        // returns 0.
        int min = 0;
        for (BlockPos cell : cells.keySet()) min = Math.min(min, cell.getY());
        return min;
    }

    public static Builder builder(Block master) {
        return new Builder(master);
    }

    public static final class Builder {
        private final Block master;
        /**
         * The builder keeps insertion order, but build() copies into a HashMap, so the built shape
         * has no defined order.
         */
        private final Map<BlockPos, Block> cells = new LinkedHashMap<>();
        private boolean rotates = true;
        private Supplier<SoundEvent> sound;

        private Builder(Block master) { this.master = master; }

        public Builder cell(int dx, int dy, int dz, Block block) {
            // A repeated offset replaces the block already there, so the last call for an offset
            // wins.
            cells.put(new BlockPos(dx, dy, dz), block);
            return this;
        }
        public Builder cell(BlockPos off, Block block) {
            // The key is made immutable because a mutable BlockPos changing after insertion would
            // corrupt the map.
            cells.put(off.immutable(), block);
            return this;
        }
        /** Preenche {@code min..max} nos três eixos com o mesmo bloco. */
        public Builder box(int minX, int maxX, int minY, int maxY, int minZ, int maxZ, Block block) {
            // An inverted range (min > max) adds no cells on that axis; box can also include
            // (0,0,0), and revertShape then rebuilds the master.
            for (int x = minX; x <= maxX; x++)
                for (int y = minY; y <= maxY; y++)
                    for (int z = minZ; z <= maxZ; z++)
                        cells.put(new BlockPos(x, y, z), block);
            return this;
        }
        /** Se a shape roda com a direção do master (por omissão, sim). */
        public Builder rotates(boolean rotates) {
            this.rotates = rotates;
            return this;
        }
        public Builder assembleSound(Supplier<SoundEvent> sound) {
            this.sound = sound;
            return this;
        }
        public MultiblockShape build() {
            // Empty shapes are rejected here, so every registered shape has at least one cell.
            if (cells.isEmpty()) throw new IllegalStateException("Shape de " + master + " sem nenhuma célula");
            return new MultiblockShape(Collections.unmodifiableMap(new HashMap<>(cells)), master, rotates, sound);
        }
    }
}
