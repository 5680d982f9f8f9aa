package com.weltanix.corelib.multiblock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Registo das geometrias declarativas, com consulta por master block ({@link #forMaster(Block)})
 * e caches dos blocos de construção ({@link #isBuildBlock(Block)}) e de infraestrutura
 * ({@link #isInfrastructure(Block)}).
 */
public final class MultiblockShapes {

    private MultiblockShapes() {}

    private static final List<MultiblockShape> SHAPES = new ArrayList<>();
    private static final Set<Block> PROTECTED = new HashSet<>();
    /**
     * Lazy caches: null means stale, and they are rebuilt on the next read.
     */
    private static volatile Set<Block> buildBlocks;
    private static volatile Set<Block> infrastructure;

    /** Regista uma shape e invalida as caches. */
    public static synchronized void register(MultiblockShape shape) {
        SHAPES.add(shape);
        // Any new shape makes both caches stale.
        buildBlocks = null;
        infrastructure = null;
    }

    /**
     * Marca blocos extra como infraestrutura. As células e os masters das shapes já entram
     * automaticamente.
     */
    public static synchronized void protect(Block... blocks) {
        Collections.addAll(PROTECTED, blocks);
        infrastructure = null;
    }

    public static List<MultiblockShape> all() {
        // This is a read-only view over the live list, so later registrations show through it.
        return Collections.unmodifiableList(SHAPES);
    }

    @Nullable
    public static MultiblockShape forMaster(Block master) {
        // The first registered shape wins when two share a master.
        for (MultiblockShape s : SHAPES) if (s.master() == master) return s;
        return null;
    }

    /** O bloco é célula de alguma shape registada? */
    public static boolean isBuildBlock(Block block) {
        // The cache is read into a local first, so a concurrent reset to null cannot hit the
        // contains call; a rebuild outside the lock may miss a shape registered meanwhile.
        Set<Block> set = buildBlocks;
        if (set == null) {
            set = new HashSet<>();
            for (MultiblockShape s : SHAPES) set.addAll(s.cells().values());
            buildBlocks = set;
        }
        return set.contains(block);
    }

    /** Infraestrutura de multibloco: masters, blocos das células e blocos protegidos. */
    public static boolean isInfrastructure(Block block) {
        Set<Block> set = infrastructure;
        if (set == null) {
            // Protected blocks start the set; build blocks and masters are added on top.
            set = new HashSet<>(PROTECTED);
            for (MultiblockShape s : SHAPES) {
                set.addAll(s.cells().values());
                set.add(s.master());
            }
            infrastructure = set;
        }
        return set.contains(block);
    }

    /**
     * Alguma shape tem o bloco com este id como master ou célula? Usado por
     * {@link ShapeUsesBlockCondition}.
     */
    public static boolean usesBlockId(ResourceLocation id) {
        for (MultiblockShape s : SHAPES) {
            // Condition tests call this, so it resolves every master and cell id on each call
            // instead of using a cache.
            if (BuiltInRegistries.BLOCK.getKey(s.master()).equals(id)) return true;
            for (Block b : s.cells().values()) {
                if (BuiltInRegistries.BLOCK.getKey(b).equals(id)) return true;
            }
        }
        return false;
    }

    /** Está registada alguma shape? */
    public static boolean anyRegistered() {
        return !SHAPES.isEmpty();
    }

    /** Célula → posição no mundo, rodada à volta do master para {@code facing}. */
    public static BlockPos worldCell(BlockPos master, BlockPos cell, Direction facing) {
        BlockPos rp = Footprint.rotate(cell, facing);
        return master.offset(rp.getX(), rp.getY(), rp.getZ());
    }
}
