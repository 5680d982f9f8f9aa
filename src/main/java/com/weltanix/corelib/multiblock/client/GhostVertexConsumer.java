/*
 * Wraps a VertexConsumer and passes position, uv and normal calls straight through, scaling only
 * the alpha given to setColor by a fixed factor.
 */
package com.weltanix.corelib.multiblock.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

/**
 * Forwards every vertex call to the wrapped consumer, with each colour's alpha multiplied by
 * {@code alpha}, so whatever is drawn through it comes out translucent.
 */
public final class GhostVertexConsumer implements VertexConsumer {

    private final VertexConsumer delegate;
    private final float alpha;

    public GhostVertexConsumer(VertexConsumer delegate, float alpha) {
        this.delegate = delegate;
        this.alpha = alpha;
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        delegate.addVertex(x, y, z);
        // Returning the wrapper, not the delegate, keeps the rest of a chained vertex going
        // through the alpha scaling.
        return this;
    }

    @Override
    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        // The incoming alpha is multiplied and rounded: 255 with a factor of 0.45 gives
        // round(114.75) = 115.
        delegate.setColor(red, green, blue, Math.round(alpha * this.alpha));
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        delegate.setUv(u, v);
        return this;
    }

    @Override
    public VertexConsumer setUv1(int u, int v) {
        delegate.setUv1(u, v);
        return this;
    }

    @Override
    public VertexConsumer setUv2(int u, int v) {
        delegate.setUv2(u, v);
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        delegate.setNormal(x, y, z);
        return this;
    }
}
