package com.weltanix.corelib.multiblock;

/**
 * Condition de carregamento ({@code weltanix_corelib:shape_uses_block}): verdadeira quando alguma
 * shape registada usa o bloco com o id {@link #block()} (como master ou célula).
 */
public record ShapeUsesBlockCondition(net.minecraft.resources.ResourceLocation block)
        implements net.neoforged.neoforge.common.conditions.ICondition {

    /**
     * In JSON this reads a single "block" field holding a resource location.
     */
    public static final com.mojang.serialization.MapCodec<ShapeUsesBlockCondition> CODEC =
            com.mojang.serialization.codecs.RecordCodecBuilder.mapCodec(
                    b -> b.group(net.minecraft.resources.ResourceLocation.CODEC.fieldOf("block")
                            .forGetter(ShapeUsesBlockCondition::block))
                            .apply(b, ShapeUsesBlockCondition::new));

    @Override
    public boolean test(net.neoforged.neoforge.common.conditions.ICondition.IContext context) {
        // The result depends on which shapes are already registered when the condition is
        // evaluated.
        return MultiblockShapes.usesBlockId(block);
    }

    @Override
    public com.mojang.serialization.MapCodec<? extends net.neoforged.neoforge.common.conditions.ICondition> codec() {
        return CODEC;
    }
}
