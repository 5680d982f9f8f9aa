/*
 * Registers the corelib's multiblock content through NeoForge deferred registers under the
 * "weltanix_corelib" namespace: building blocks, their block items, the screw gun, a creative tab
 * and the shape_uses_block condition codec. Each block goes through registerBlock, which also adds
 * a BlockItem with the same id. The tab asks MultiblockShapes what is registered each time it
 * builds its contents, so it reflects shapes registered before that point. Nothing is created
 * until register(modBus) hands the four registers to the mod event bus, and a holder's get() only
 * works after that.
 */
package com.weltanix.corelib.multiblock;

import com.mojang.serialization.MapCodec;
import com.weltanix.corelib.multiblock.block.CasingSlabBlock;
import com.weltanix.corelib.multiblock.block.FloorPlateBlock;
import com.weltanix.corelib.multiblock.item.ScrewGunItem;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Registos do weltanix-corelib para multiblocos: blocos de construção, a screw gun,
 * a aba criativa e a condition {@code shape_uses_block}.
 */
public final class NavCoreMultiblocks {

    /**
     * The class holds only static registrations and is never instantiated.
     */
    private NavCoreMultiblocks() {}

    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("weltanix_corelib");
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("weltanix_corelib");
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(
                    Registries.CREATIVE_MODE_TAB, "weltanix_corelib");

    /**
     * Registering the codec under this key is what lets data files name the condition by its id;
     * SHAPE_USES_BLOCK below is the only entry.
     */
    public static final DeferredRegister<MapCodec<? extends ICondition>> CONDITIONS =
            DeferredRegister.create(
                    NeoForgeRegistries.Keys.CONDITION_CODECS, "weltanix_corelib");

    /**
     * Builds a new Properties object on every call, so noOcclusion() applied for one block does
     * not carry over to the others. Hardness is 2.0 and blast resistance 6.0, and the block drops
     * nothing unless it is broken with the correct tool.
     */
    private static BlockBehaviour.Properties metal() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.METAL)
                .strength(2.0F, 6.0F)
                .requiresCorrectToolForDrops()
                .sound(SoundType.METAL);
    }

    public static final DeferredHolder<Block, Block>
            PAD = registerBlock("pad",
                    () -> new Block(metal()));

    public static final DeferredHolder<Block,
            SlabBlock> PAD_SLAB =
            registerBlock("pad_slab",
                    () -> new SlabBlock(metal()));

    public static final DeferredHolder<Block,
            WallBlock> LIFT_POST =
            registerBlock("lift_post",
                    () -> new WallBlock(metal().noOcclusion()));

    public static final DeferredHolder<Block,
            FloorPlateBlock> LIFT_FLOOR =
            registerBlock("lift_floor",
                    () -> new FloorPlateBlock(metal().noOcclusion()));

    /** Bloco de construção base. */
    public static final DeferredHolder<Block, Block>
            MULTIBLOCK_CASING = registerBlock("multiblock_casing",
                    () -> new Block(metal()));

    /** Slab do {@code multiblock_casing}. */
    public static final DeferredHolder<Block,
            CasingSlabBlock> SLAB_MULTIBLOCK =
            registerBlock("slab_multiblock",
                    () -> new CasingSlabBlock(
                            metal().noOcclusion()));

    /**
     * Registered directly rather than through registerBlock because it is a plain item;
     * stacksTo(1) keeps it to one per slot.
     */
    public static final DeferredHolder<Item, ScrewGunItem>
            SCREW_GUN = ITEMS.register("screw_gun",
                    () -> new ScrewGunItem(
                            new Item.Properties().stacksTo(1)));

    // Aba criativa: só mostra itens se houver shapes registadas; lista a screw gun e os
    // blocos de construção do corelib usados por alguma shape.

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab>
            TAB = TABS.register("multiblock", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.weltanix_corelib.multiblock"))
                    .icon(() -> new ItemStack(SCREW_GUN.get()))
                    .displayItems((params, out) -> {
                        // With no shapes registered the tab stays empty, so the screw gun itself
                        // is hidden too.
                        if (!MultiblockShapes.anyRegistered()) return;
                        out.accept(SCREW_GUN.get());
                        for (Block b : coreBuildBlocks()) {
                            // Only corelib blocks that appear as a cell of some shape are listed,
                            // because isBuildBlock checks cells and not masters. For example, if
                            // every shape uses only multiblock_casing cells, the tab shows the
                            // screw gun and the casing.
                            if (MultiblockShapes.isBuildBlock(b)) out.accept(b);
                        }
                    }).build());

    public static final DeferredHolder<MapCodec<? extends ICondition>, MapCodec<ShapeUsesBlockCondition>>
            SHAPE_USES_BLOCK = CONDITIONS.register("shape_uses_block", () -> ShapeUsesBlockCondition.CODEC);

    /** Os blocos de construção do corelib, pela ordem em que aparecem na aba criativa. */
    public static Set<Block> coreBuildBlocks() {
        // LinkedHashSet keeps insertion order, and that order is the order of the tab entries.
        Set<Block> out = new LinkedHashSet<>();
        out.add(MULTIBLOCK_CASING.get());
        out.add(SLAB_MULTIBLOCK.get());
        out.add(PAD.get());
        out.add(PAD_SLAB.get());
        out.add(LIFT_POST.get());
        out.add(LIFT_FLOOR.get());
        return out;
    }

    /** Regista o bloco e o seu BlockItem (Item.Properties vazio). */
    private static <T extends Block> DeferredHolder<Block, T>
            registerBlock(String id, Supplier<T> block) {
        DeferredHolder<Block, T> holder =
                BLOCKS.register(id, block);
        // holder.get() sits inside the supplier, so the block is looked up only when the item is
        // built, after the block registry has been filled.
        ITEMS.register(id, () -> new BlockItem(holder.get(), new Item.Properties()));
        return holder;
    }

    /**
     * Must be called once with the mod event bus; a register left out here never creates its
     * entries.
     */
    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        TABS.register(modBus);
        CONDITIONS.register(modBus);
    }
}
