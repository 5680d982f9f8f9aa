package com.weltanix.corelib.multiblock;

/**
 * Registos do weltanix-corelib para multiblocos: blocos de construção, a screw gun,
 * a aba criativa e a condition {@code shape_uses_block}.
 */
public final class NavCoreMultiblocks {

    private NavCoreMultiblocks() {}

    public static final net.neoforged.neoforge.registries.DeferredRegister.Blocks BLOCKS =
            net.neoforged.neoforge.registries.DeferredRegister.createBlocks("weltanix_corelib");
    public static final net.neoforged.neoforge.registries.DeferredRegister.Items ITEMS =
            net.neoforged.neoforge.registries.DeferredRegister.createItems("weltanix_corelib");
    public static final net.neoforged.neoforge.registries.DeferredRegister<net.minecraft.world.item.CreativeModeTab> TABS =
            net.neoforged.neoforge.registries.DeferredRegister.create(
                    net.minecraft.core.registries.Registries.CREATIVE_MODE_TAB, "weltanix_corelib");

    public static final net.neoforged.neoforge.registries.DeferredRegister<com.mojang.serialization.MapCodec<? extends net.neoforged.neoforge.common.conditions.ICondition>> CONDITIONS =
            net.neoforged.neoforge.registries.DeferredRegister.create(
                    net.neoforged.neoforge.registries.NeoForgeRegistries.Keys.CONDITION_CODECS, "weltanix_corelib");

    private static net.minecraft.world.level.block.state.BlockBehaviour.Properties metal() {
        return net.minecraft.world.level.block.state.BlockBehaviour.Properties.of()
                .mapColor(net.minecraft.world.level.material.MapColor.METAL)
                .strength(2.0F, 6.0F)
                .requiresCorrectToolForDrops()
                .sound(net.minecraft.world.level.block.SoundType.METAL);
    }

    /**
     * Each registerBlock call also registers a BlockItem with the same id.
     */
    public static final net.neoforged.neoforge.registries.DeferredHolder<net.minecraft.world.level.block.Block, net.minecraft.world.level.block.Block>
            PAD = registerBlock("pad",
                    () -> new net.minecraft.world.level.block.Block(metal()));

    public static final net.neoforged.neoforge.registries.DeferredHolder<net.minecraft.world.level.block.Block,
            net.minecraft.world.level.block.SlabBlock> PAD_SLAB =
            registerBlock("pad_slab",
                    () -> new net.minecraft.world.level.block.SlabBlock(metal()));

    public static final net.neoforged.neoforge.registries.DeferredHolder<net.minecraft.world.level.block.Block,
            net.minecraft.world.level.block.WallBlock> LIFT_POST =
            registerBlock("lift_post",
                    () -> new net.minecraft.world.level.block.WallBlock(metal().noOcclusion()));

    public static final net.neoforged.neoforge.registries.DeferredHolder<net.minecraft.world.level.block.Block,
            com.weltanix.corelib.multiblock.block.FloorPlateBlock> LIFT_FLOOR =
            registerBlock("lift_floor",
                    () -> new com.weltanix.corelib.multiblock.block.FloorPlateBlock(metal().noOcclusion()));

    /** Bloco de construção base. */
    public static final net.neoforged.neoforge.registries.DeferredHolder<net.minecraft.world.level.block.Block, net.minecraft.world.level.block.Block>
            MULTIBLOCK_CASING = registerBlock("multiblock_casing",
                    () -> new net.minecraft.world.level.block.Block(metal()));

    /** Slab do {@code multiblock_casing}. */
    public static final net.neoforged.neoforge.registries.DeferredHolder<net.minecraft.world.level.block.Block,
            com.weltanix.corelib.multiblock.block.CasingSlabBlock> SLAB_MULTIBLOCK =
            registerBlock("slab_multiblock",
                    () -> new com.weltanix.corelib.multiblock.block.CasingSlabBlock(
                            metal().noOcclusion()));

    public static final net.neoforged.neoforge.registries.DeferredHolder<net.minecraft.world.item.Item, com.weltanix.corelib.multiblock.item.ScrewGunItem>
            SCREW_GUN = ITEMS.register("screw_gun",
                    () -> new com.weltanix.corelib.multiblock.item.ScrewGunItem(
                            new net.minecraft.world.item.Item.Properties().stacksTo(1)));

    // Aba criativa: só mostra itens se houver shapes registadas; lista a screw gun e os
    // blocos de construção do corelib usados por alguma shape.

    public static final net.neoforged.neoforge.registries.DeferredHolder<net.minecraft.world.item.CreativeModeTab, net.minecraft.world.item.CreativeModeTab>
            TAB = TABS.register("multiblock", () -> net.minecraft.world.item.CreativeModeTab.builder()
                    .title(net.minecraft.network.chat.Component.translatable("itemGroup.weltanix_corelib.multiblock"))
                    .icon(() -> new net.minecraft.world.item.ItemStack(SCREW_GUN.get()))
                    .displayItems((params, out) -> {
                        // With no shape registered the tab stays empty, without even the screw
                        // gun.
                        if (!com.weltanix.corelib.multiblock.MultiblockShapes.anyRegistered()) return;
                        out.accept(SCREW_GUN.get());
                        // Only corelib blocks used as a cell by some shape are listed, in
                        // coreBuildBlocks order.
                        for (net.minecraft.world.level.block.Block b : coreBuildBlocks()) {
                            if (com.weltanix.corelib.multiblock.MultiblockShapes.isBuildBlock(b)) out.accept(b);
                        }
                    }).build());

    public static final net.neoforged.neoforge.registries.DeferredHolder<com.mojang.serialization.MapCodec<? extends net.neoforged.neoforge.common.conditions.ICondition>, com.mojang.serialization.MapCodec<ShapeUsesBlockCondition>>
            SHAPE_USES_BLOCK = CONDITIONS.register("shape_uses_block", () -> ShapeUsesBlockCondition.CODEC);

    /** Os blocos de construção do corelib, pela ordem em que aparecem na aba criativa. */
    public static java.util.Set<net.minecraft.world.level.block.Block> coreBuildBlocks() {
        // LinkedHashSet keeps this insertion order in the creative tab.
        java.util.Set<net.minecraft.world.level.block.Block> out = new java.util.LinkedHashSet<>();
        out.add(MULTIBLOCK_CASING.get());
        out.add(SLAB_MULTIBLOCK.get());
        out.add(PAD.get());
        out.add(PAD_SLAB.get());
        out.add(LIFT_POST.get());
        out.add(LIFT_FLOOR.get());
        return out;
    }

    /** Regista o bloco e o seu BlockItem (Item.Properties vazio). */
    private static <T extends net.minecraft.world.level.block.Block> net.neoforged.neoforge.registries.DeferredHolder<net.minecraft.world.level.block.Block, T>
            registerBlock(String id, java.util.function.Supplier<T> block) {
        net.neoforged.neoforge.registries.DeferredHolder<net.minecraft.world.level.block.Block, T> holder =
                BLOCKS.register(id, block);
        // holder.get() sits inside the supplier so it runs only once blocks are registered, after
        // the BLOCKS register.
        ITEMS.register(id, () -> new net.minecraft.world.item.BlockItem(holder.get(), new net.minecraft.world.item.Item.Properties()));
        return holder;
    }

    public static void register(net.neoforged.bus.api.IEventBus modBus) {
        // Each DeferredRegister must be attached to the mod bus, or its entries are never
        // registered.
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        TABS.register(modBus);
        CONDITIONS.register(modBus);
    }
}
