package com.weltanix.corelib.multiblock;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.conditions.ICondition;

/**
 * Condition de carregamento ({@code weltanix_corelib:shape_uses_block}): verdadeira quando alguma
 * shape registada usa o bloco com o id {@link #block()} (como master ou célula).
 */
public record ShapeUsesBlockCondition(ResourceLocation block)
        implements ICondition {

    /**
     * In JSON this reads a single "block" field holding a resource location.
     */
    public static final MapCodec<ShapeUsesBlockCondition> CODEC =
            RecordCodecBuilder.mapCodec(
                    b -> b.group(ResourceLocation.CODEC.fieldOf("block")
                            .forGetter(ShapeUsesBlockCondition::block))
                            .apply(b, ShapeUsesBlockCondition::new));

    @Override
    public boolean test(ICondition.IContext context) {
        // The result depends on which shapes are already registered when the condition is
        // evaluated.
        return MultiblockShapes.usesBlockId(block);
    }

    @Override
    public MapCodec<? extends ICondition> codec() {
        return CODEC;
    }
}
