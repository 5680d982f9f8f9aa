// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource; its BufferSource
// records the vertices each render type got, drawn on endBatch.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {

    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {

        public static final class Vertex {
            public final float x;
            public final float y;
            public final float z;
            public int red = 255;
            public int green = 255;
            public int blue = 255;
            public int alpha = 255;

            Vertex(float x, float y, float z) {
                this.x = x;
                this.y = y;
                this.z = z;
            }
        }

        private final Map<RenderType, List<Vertex>> pending = new LinkedHashMap<>();
        private final Map<RenderType, List<Vertex>> drawn = new LinkedHashMap<>();

        /**
         * Each call adds to one pending list per type, while Minecraft's BufferSource may first
         * end the previous shared type's batch.
         */
        @Override
        public VertexConsumer getBuffer(RenderType type) {
            List<Vertex> out = pending.computeIfAbsent(type, t -> new ArrayList<>());
            return new VertexConsumer() {
                @Override
                public VertexConsumer addVertex(float x, float y, float z) {
                    out.add(new Vertex(x, y, z));
                    return this;
                }

                @Override
                public VertexConsumer setColor(int red, int green, int blue, int alpha) {
                    Vertex v = out.get(out.size() - 1);
                    v.red = red;
                    v.green = green;
                    v.blue = blue;
                    v.alpha = alpha;
                    return this;
                }

                // UV, overlay, light and normal values are dropped here, so each vertex keeps only
                // position and colour.
                @Override
                public VertexConsumer setUv(float u, float v) {
                    return this;
                }

                @Override
                public VertexConsumer setUv1(int u, int v) {
                    return this;
                }

                @Override
                public VertexConsumer setUv2(int u, int v) {
                    return this;
                }

                @Override
                public VertexConsumer setNormal(float x, float y, float z) {
                    return this;
                }
            };
        }

        /** Draws what every render type holds. */
        public void endBatch() {
            // Vertices move into the drawn record instead of being sent to the GPU.
            pending.forEach((type, vertices) -> drawn.computeIfAbsent(type, t -> new ArrayList<>()).addAll(vertices));
            pending.clear();
        }

        /** Stand-in record: the vertices drawn so far for a render type. */
        public List<Vertex> drawn(RenderType type) {
            return drawn.getOrDefault(type, List.of());
        }

        /** Stand-in record: forgets what was drawn, as a new frame starts. */
        public void clearDrawn() {
            drawn.clear();
        }
    }
}
